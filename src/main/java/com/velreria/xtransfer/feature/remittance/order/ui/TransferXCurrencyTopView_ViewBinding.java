/*
 * Binds the title and money text views of TransferXCurrencyTopView by id. unbind() nulls both
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyTopView_ViewBinding implements Unbinder {
    private TransferXCurrencyTopView target;

    @UiThread
    public TransferXCurrencyTopView_ViewBinding(TransferXCurrencyTopView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView.
        target.title = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'title'", TextView.class);
        target.money = Utils.findRequiredViewAsType(source, R.id.transfer_money, "field 'money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferXCurrencyTopView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.money = null;
    }
}
