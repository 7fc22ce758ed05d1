/*
 * Turns a GridView into a keypad whose cells come from a KeyboardAdapter. loadKeys creates and
 * installs a new adapter, and every other method here that uses the adapter needs loadKeys to have
 * run first. The labels array is only stored and returned, so the grid shows just the icons.
 * refreshAdapter posts its work to the view's message queue instead of running it at once.
 */
package com.velreria.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 自定义键盘，实际为GridView
 */
public class KeyboardView extends GridView {

    private KeyboardAdapter adapter;
    private Integer[] drawableIdList;
    private Drawable[] drawableList;
    private String[] numberList;

    private void refreshDrawableIds() {
        adapter.setDrawableIds(drawableIdList);
    }

    private void refreshDrawables() {
        adapter.setDrawables(drawableList);
    }

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearListener() {
        adapter.clearListener();
    }

    /**
     * 返回当前键盘号码列表
     */
    public String[] getCurrentNumberList() {
        return numberList;
    }

    /**
     * 返回当前Drawable Id列表
     */
    public Integer[] getCurrentDrawableList() {
        // Returns the resource id array last given, and arrays passed as Drawables are not
        // reflected here.
        return drawableIdList;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible, the adapter recomputes its rows and redraws.
        if (visibility == VISIBLE)
            refreshAdapter();
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        post(new Runnable() {
            @Override
            public void run() {
                // Re-attaching recomputes the row count from the current column count before the
                // cells are rebuilt.
                adapter.attachTo(KeyboardView.this);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 设置键盘数据
     *
     * @param numbers 键盘号码列表
     * @param icons   键盘资源列表，数量和键盘号码列表一致
     */
    public void setData(String[] numbers, Integer[] icons) {
        this.numberList = numbers;
        this.drawableIdList = icons;
        // Keeps the current adapter, so its listener and pressed color survive the new data.
        refreshDrawableIds();
    }

    /**
     * 设置键盘数据
     *
     * @param numbers 键盘号码列表
     * @param icons   键盘资源列表，数量和键盘号码列表一致
     */
    public void setData(String[] numbers, Drawable[] icons) {
        this.numberList = numbers;
        this.drawableList = icons;
        refreshDrawables();
    }

    /**
     * 装载一组键盘集：
     * 1.指定一组数字
     * 2.指定一组图标
     *
     * @param numbers 键盘号码列表
     * @param icons   键盘资源列表，数量和键盘号码列表一致
     */
    public void loadKeys(String[] numbers, Integer[] icons) {
        this.numberList = numbers;
        this.drawableIdList = icons;
        // A new adapter drops any listener or pressed color set on the previous one, so set those
        // again after loading keys.
        adapter = new KeyboardAdapter(getContext(), drawableIdList);
        setAdapter(adapter);
    }

    /**
     * 装载一组键盘集：
     * 1.指定一组数字
     * 2.指定一组图标
     *
     * @param numbers 键盘号码列表
     * @param icons   键盘资源列表，数量和键盘号码列表一致
     */
    public void loadKeys(String[] numbers, Drawable[] icons) {
        this.numberList = numbers;
        this.drawableList = icons;
        adapter = new KeyboardAdapter(getContext(), this.drawableList);
        setAdapter(adapter);
    }

    /**
     * 设置键盘监听
     */
    public void setListener(KeyboardAdapter.KeyActionListener listener) {
        adapter.setKeyListener(listener);
    }

    /**
     * 设置按下颜色
     */
    public void setKeyCodePressedColor(int color) {
        adapter.setPressedColor(color);
    }
}
