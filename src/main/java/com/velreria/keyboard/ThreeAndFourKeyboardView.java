/*
 * Keyboard fixed at three columns that loads the twelve-key three-column preset once it is
 * inflated from layout.
 */
package com.velreria.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包含3列的键盘
 */
public class ThreeAndFourKeyboardView extends KeyboardView {

    public ThreeAndFourKeyboardView(Context context) {
        this(context, null);
    }

    public ThreeAndFourKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeAndFourKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for views inflated from layout XML, so a keyboard built in
        // code has no keys until loadKeys is called.
        super.onFinishInflate();
        //设置默认的图案
        loadKeys(KeyboardPresets.threeAndFourLabels, KeyboardPresets.threeAndFourIcons);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Forces 3 regardless of the argument.
        super.setNumColumns(3);
    }
}
