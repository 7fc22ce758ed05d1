/*
 * Butter Knife binding that resolves the title, rows two to seven and the account-note row of an
 * AUD account view from the inflated layout, and nulls them again on unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyAudAccountView_ViewBinding implements Unbinder {
    private TransferXCurrencyAudAccountView target;

    @UiThread
    public TransferXCurrencyAudAccountView_ViewBinding(TransferXCurrencyAudAccountView target,
                                                       View source) {
        this.target = target;

        // Every lookup throws if the layout lacks the id or the view is not the expected type, so
        // a layout missing any of these eight views fails at bind time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'titleTv'", TextView.class);
        target.tableTwo = Utils.findRequiredViewAsType(source, R.id.table_two, "field 'tableTwo'", TableItemView.class);
        target.tableThree = Utils.findRequiredViewAsType(source, R.id.table_three, "field 'tableThree'", TableItemView.class);
        target.tableFour = Utils.findRequiredViewAsType(source, R.id.table_four, "field 'tableFour'", TableItemView.class);
        target.tableFive = Utils.findRequiredViewAsType(source, R.id.table_five, "field 'tableFive'", TableItemView.class);
        target.tableSix = Utils.findRequiredViewAsType(source, R.id.table_six, "field 'tableSix'", TableItemView.class);
        target.tableSeven = Utils.findRequiredViewAsType(source, R.id.table_seven, "field 'tableSeven'", TableItemView.class);
        target.tableAccountNote = Utils.findRequiredViewAsType(source, R.id.table_account_note, "field 'tableAccountNote'", TableItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TransferXCurrencyAudAccountView target = this.target;
        // target also serves as the bound flag: it is set once in the constructor and nulled here,
        // so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the view's references to its child views once it is
        // unbound.
        target.titleTv = null;
        target.tableTwo = null;
        target.tableThree = null;
        target.tableFour = null;
        target.tableFive = null;
        target.tableSix = null;
        target.tableSeven = null;
        target.tableAccountNote = null;
    }
}
