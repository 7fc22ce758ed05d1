/*
 * Gives the inherited account form KRW-specific texts: after the parent finishes its inflate
 * handling, it sets the currency code, a title built from the KRW currency name and the label of
 * the account-number item.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.content.Context;
import android.util.AttributeSet;

import com.velreria.xtransfer.feature.R;

public class FirstKrwAccountView extends FirstHkdAccountView {
    public FirstKrwAccountView(Context context) {
        this(context, null);
    }

    public FirstKrwAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstKrwAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the %s placeholder of the "add remittance account" string with the KRW name; title and
     * accountNumItem come from the parent and must already be set when this runs.
     */
    private void applyKrwTexts() {
        currency = "KRW";
        title.setText(String.format(getResources().getString(R.string.xtransfer_add_some_remittance_account), getResources().getString(R.string.xtransfer_krw)));
        accountNumItem.setTitleStr(getResources().getString(R.string.xtransfer_krw_payee_account_no));

    }

    @Override
    protected void onFinishInflate() {
        // The parent runs first, so the texts set here are applied after the parent's own inflate
        // handling.
        super.onFinishInflate();
        applyKrwTexts();
    }

}
