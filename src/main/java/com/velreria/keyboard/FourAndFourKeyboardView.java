/*
 * Keyboard fixed at four columns that loads the sixteen-key four-column preset once it is inflated
 * from layout.
 */
package com.velreria.keyboard;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包含4列的键盘
 */
public class FourAndFourKeyboardView extends KeyboardView {

    public FourAndFourKeyboardView(Context context) {
        this(context, null);
    }

    public FourAndFourKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FourAndFourKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //设置默认的图案
        loadKeys(KeyboardPresets.fourAndFourLabels, KeyboardPresets.fourAndFourIcons);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Ignores the argument and always uses 4, whatever value a caller or the layout attributes
        // supply.
        super.setNumColumns(4);
    }
}
