/*
 * A simpler key/value row whose value is an AdjustScaleTextView. Both texts get the typeface from
 * FontUtils.getDinRegularTypeface once inflated. Unlike TableItemView, an empty value does not
 * hide the row.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R2;

public class TableItemViewIng extends BaseView {

    @BindView(R2.id.key)
    TextView key;
    @BindView(R2.id.value)
    AdjustScaleTextView value;

    public TableItemViewIng(Context context) {
        this(context, null);
    }

    public TableItemViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableItemViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the value's current text as a String.
     */
    public String getValueText() {
        return value.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        key.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        value.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
    }

    public void setKeyText(String text) {
        key.setText(text);
    }

    public void setValueText(String text) {
        value.setText(text);
    }

    public void setValueColor(int color) {
        value.setTextColor(color);
    }

    /**
     * Replaces all four compound drawables on the value, leaving only the given one on the left.
     * Passing null clears them all.
     */
    public void setValueHasLeftDrawable(Drawable drawable) {
        value.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }
}
