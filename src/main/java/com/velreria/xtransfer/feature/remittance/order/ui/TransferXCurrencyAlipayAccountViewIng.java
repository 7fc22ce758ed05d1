/*
 * Alipay account view variant that adds a top header view. A title update keeps the parent's
 * handling and then copies the title, description and info text into the header.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyAlipayAccountViewIng extends TransferXCurrencyAlipayAccountView {

    @BindView(R.id.transfer_xcurrency_top_view)
    TransferXCurrencyTopView transferXCurrencyTopView;


    public TransferXCurrencyAlipayAccountViewIng(Context context) {
        this(context, null);
    }

    public TransferXCurrencyAlipayAccountViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyAlipayAccountViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleInfo(CharSequence title, String desc, String infoText) {
        // The parent's title handling still runs, so the header is added alongside it rather than
        // replacing it.
        super.setTitleInfo(title, desc, infoText);
        transferXCurrencyTopView.setInfo(title, desc, infoText);

    }
}
