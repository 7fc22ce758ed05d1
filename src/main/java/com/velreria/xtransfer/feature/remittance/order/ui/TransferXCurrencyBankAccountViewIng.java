/*
 * In-progress bank account view that adds a top header. A title first goes through the parent's
 * null-checked title text and is then copied into the header together with the description and
 * info text.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyBankAccountViewIng extends TransferXCurrencyBankAccountView {

    @BindView(R.id.transfer_xcurrency_top_view)
    TransferXCurrencyTopView transferXCurrencyTopView;

    public TransferXCurrencyBankAccountViewIng(Context context) {
        this(context, null);
    }

    public TransferXCurrencyBankAccountViewIng(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyBankAccountViewIng(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleInfo(CharSequence title, String desc, String infoText) {
        super.setTitleInfo(title, desc, infoText);
        // Unlike the parent's title update, this has no null check, so it must only run after
        // binding.
        transferXCurrencyTopView.setInfo(title, desc, infoText);

    }
}
