/*
 * Connects each view field of CurrencyPairMoneyMessage to the child with the matching id inside a
 * source view, and later clears them. The constructor fills all twelve fields with
 * Utils.findRequiredViewAsType, which fails when an id is missing from the layout or the view has
 * another type. That means the inflated layout must contain every id, each with the declared
 * class. unbind() works once: it drops its own target reference first and then nulls every field,
 * so a second call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.xtransfer.feature.R;

public class CurrencyPairMoneyMessage_ViewBinding implements Unbinder {
    /**
     * A null target marks this binding as already unbound.
     */
    private CurrencyPairMoneyMessage target;

    /**
     * Must run on the UI thread. After it returns, every bound field on target is non-null.
     */
    @UiThread
    public CurrencyPairMoneyMessage_ViewBinding(CurrencyPairMoneyMessage target, View source) {
        this.target = target;

        target.transferMoneyTitle = Utils.findRequiredViewAsType(source, R.id.transfer_money_title, "field 'transferMoneyTitle'", TextView.class);
        target.receiveMoneyTitle = Utils.findRequiredViewAsType(source, R.id.receive_money_title, "field 'receiveMoneyTitle'", TextView.class);
        target.transferIcon = Utils.findRequiredViewAsType(source, R.id.transfer_currency_icon, "field 'transferIcon'", RoundedImageView.class);
        target.transferMoneyNumber = Utils.findRequiredViewAsType(source, R.id.transfer_money_number, "field 'transferMoneyNumber'", TextView.class);
        target.receiveIcon = Utils.findRequiredViewAsType(source, R.id.receive_currency_icon, "field 'receiveIcon'", RoundedImageView.class);
        target.receiveMoneyNumber = Utils.findRequiredViewAsType(source, R.id.receive_money_number, "field 'receiveMoneyNumber'", TextView.class);
        target.tableFee = Utils.findRequiredViewAsType(source, R.id.table_fee, "field 'tableFee'", TableItemView.class);
        target.tableTransfer = Utils.findRequiredViewAsType(source, R.id.table_transfer, "field 'tableTransfer'", TableItemView.class);
        target.tableRate = Utils.findRequiredViewAsType(source, R.id.table_rate, "field 'tableRate'", TableItemView.class);
        target.tableUseCoupon = Utils.findRequiredViewAsType(source, R.id.table_use_coupon, "field 'tableUseCoupon'", TableItemView.class);
        target.tableExpected = Utils.findRequiredViewAsType(source, R.id.table_expected, "field 'tableExpected'", TableItemView.class);
        target.tableOrderId = Utils.findRequiredViewAsType(source, R.id.table_order_id, "field 'tableOrderId'", TableItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after the instance reference is
        // dropped.
        CurrencyPairMoneyMessage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated call fails at the check above
        // instead of touching target again.
        this.target = null;

        target.transferMoneyTitle = null;
        target.receiveMoneyTitle = null;
        target.transferIcon = null;
        target.transferMoneyNumber = null;
        target.receiveIcon = null;
        target.receiveMoneyNumber = null;
        target.tableFee = null;
        target.tableTransfer = null;
        target.tableRate = null;
        target.tableUseCoupon = null;
        target.tableExpected = null;
        target.tableOrderId = null;
    }
}
