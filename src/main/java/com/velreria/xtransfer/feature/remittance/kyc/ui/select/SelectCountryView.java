/*
 * A slide-in list from which the user picks the country that issued a document. setData sorts the
 * given CountryItem list by sort key and passes it, with the selected code, to a
 * SelectCountryAdapter. A row click moves the check to that code and reports the item through
 * CountryListener.onCountryChosen, and the title bar's back reports onBackRequested. show2 and
 * hide play slide animations. hide sets the view GONE and calls onCountryHidden only after its
 * animation ends.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.R2;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * ListView 加Adapter实现国家的选择. 通过setData设置value和选中的key
 * 设置 StandardTitleViewListener() 来实现通知交由外部处理
 *
 */
public class SelectCountryView extends BaseView {

    @BindView(R2.id.title_bar)
    StandardTitleView titleView;
    @BindView(R2.id.list)
    ListView listView;

    private SelectCountryAdapter adapter;
    /**
     * The owner that receives choice, back and hidden events; each call is skipped while it is
     * null.
     */
    private CountryListener listener;

    public SelectCountryView(Context context) {
        this(context, null);
    }

    public SelectCountryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCountryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter is created before the listeners are set, because the click handler reads
        // from it.
        setupAdapter();
        setupListeners();
    }

    private void setupAdapter() {
        adapter = new SelectCountryAdapter(getContext());
        listView.setAdapter(adapter);
        titleView.setTitle(getContext().getResources().getString(R.string.xtransfer_select_issue_area));
    }

    public void setData(ArrayList<CountryItem> countryItems, String key) {
        // Sorts the caller's list in place. Example: sort keys B, A, C end up in the order A, B,
        // C.
        Collections.sort(countryItems, (c1, c2) -> c1.getSortKey().compareTo(c2.getSortKey()));
        adapter.setData(countryItems, key);
    }

    private void setupListeners() {
        titleView.setListener(new StandardTitleView.StandardTitleViewListener() {
            @Override
            public void onBack() {
                if (listener != null) {
                    listener.onBackRequested();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check moves to the clicked code before the listener runs, so the list
                // already shows the new choice.
                adapter.setSelectedCode(adapter.getItem(position).getCode());
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onCountryChosen(adapter.getItem(position));
                }
            }
        });
    }

    // 隐藏 listener 回调 onCountryHidden
    @Override
    public void hide() {
        // Clickability is switched off as soon as hiding begins, before the view is actually gone.
        setClickable(false);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_out_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only here, so the view still reports VISIBLE while the
                // slide-out animation plays.
                SelectCountryView.this.setVisibility(GONE);
                if (listener != null) {
                    listener.onCountryHidden();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    @Override
    public void show2() {
        // super.show2 runs first, then the slide-in plays; its animation listener does nothing on
        // any event.
        super.show2();
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.base_slide_in_right);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(animation);
    }

    public boolean hideIfVisible() {
        // The return value tells callers whether a hide was started, that is, whether a back press
        // was consumed.
        if (getVisibility() == VISIBLE) {
            hide();
            return true;
        }
        return false;
    }

    public void setListener(CountryListener listener) {
        this.listener = listener;
    }

    public interface CountryListener {
        void onCountryChosen(CountryItem item);
        void onCountryHidden();
        void onBackRequested();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
