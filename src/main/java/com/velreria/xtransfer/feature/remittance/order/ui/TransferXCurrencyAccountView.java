/*
 * Base for views that show an account for a transfer. It only chains its three constructors down
 * to BaseView and declares setData, which fills the view from an Account and a currency name, and
 * setTitleInfo, which takes a title, a phone and a message.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.velreria.account.entity.account.Account;
import com.velreria.base.feature.BaseView;

public abstract class TransferXCurrencyAccountView extends BaseView {

    public TransferXCurrencyAccountView(Context context) {
        this(context, null);
    }

    public TransferXCurrencyAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferXCurrencyAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(Account account, String currencyName);

    public abstract void setTitleInfo(CharSequence title, String phone, String message);
}
