/*
 * Header view that shows a title and an amount followed by its unit. The title and money fields
 * are filled by the matching _ViewBinding. After inflation, both get the regular DIN typeface.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;

import com.velreria.base.feature.BaseView;
import com.velreria.base.feature.analytics.FontUtils;
import com.velreria.xtransfer.feature.R2;

public class TransferXCurrencyTopView extends BaseView {
    @BindView(R2.id.transfer_xcurrency_title)
    TextView title;
    @BindView(R2.id.transfer_money)
    TextView money;

    public TransferXCurrencyTopView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        money.setTypeface(FontUtils.getDinRegularTypeface(getContext()));
        // This sets the same typeface on money a second time; the result is the same as the line
        // above.
        applyMoneyTypeface();
    }

    /**
     * The amount and unit are joined with one space, so ("100.00", "JPY") shows "100.00 JPY". A
     * null unit shows as "100.00 null" by string concatenation.
     */
    public void setInfo(CharSequence titleText, String moneyText, String unitText) {
        this.title.setText(titleText);
        this.money.setText(moneyText + " " + unitText);
    }

    private void applyMoneyTypeface() {
        Typeface typeface = FontUtils.getDinRegularTypeface(getContext());
        money.setTypeface(typeface);
    }
}
