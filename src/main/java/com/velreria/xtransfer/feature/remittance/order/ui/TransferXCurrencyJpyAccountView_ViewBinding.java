/*
 * Binds seven views of TransferXCurrencyJpyAccountView, a title text and six TableItemView rows.
 * The constructor looks each one up by id in the source view and writes it into the target's
 * fields. unbind() clears those fields and forgets the target. The binding can be unbound only
 * once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyJpyAccountView_ViewBinding implements Unbinder {
    private TransferXCurrencyJpyAccountView target;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view has the wrong
     * type. The quoted field name is used in that error message.
     */
    @UiThread
    public TransferXCurrencyJpyAccountView_ViewBinding(TransferXCurrencyJpyAccountView target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'titleTv'", TextView.class);
        target.tabBankName = Utils.findRequiredViewAsType(source, R.id.table_bank_name, "field 'tabBankName'", TableItemView.class);
        target.tabAccountName = Utils.findRequiredViewAsType(source, R.id.table_account_name, "field 'tabAccountName'", TableItemView.class);
        target.tabAccountSub = Utils.findRequiredViewAsType(source, R.id.table_account_sub, "field 'tabAccountSub'", TableItemView.class);
        target.tabAccountNo = Utils.findRequiredViewAsType(source, R.id.table_account_no, "field 'tabAccountNo'", TableItemView.class);
        target.tabAccountDepositType = Utils.findRequiredViewAsType(source, R.id.table_account_deposit_type, "field 'tabAccountDepositType'", TableItemView.class);
        target.tableAccountNote = Utils.findRequiredViewAsType(source, R.id.table_account_note, "field 'tableAccountNote'", TableItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferXCurrencyJpyAccountView target = this.target;
        // A second unbind() finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so even a partly completed unbind cannot run
        // again.
        this.target = null;

        target.titleTv = null;
        target.tabBankName = null;
        target.tabAccountName = null;
        target.tabAccountSub = null;
        target.tabAccountNo = null;
        target.tabAccountDepositType = null;
        target.tableAccountNote = null;
    }
}
