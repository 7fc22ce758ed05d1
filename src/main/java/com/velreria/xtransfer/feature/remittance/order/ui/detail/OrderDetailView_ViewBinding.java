/*
 * Butter Knife binding for OrderDetailView. The constructor finds eight child views by id in
 * source and assigns them to the view's package-visible fields. unbind clears the stored target
 * and then nulls those same fields. A second unbind throws.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.detail;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.CurrencyPairMoneyMessage;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderPayTypeView;
import com.velreria.xtransfer.feature.remittance.order.ui.OrderTitleMessageView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferMessageView;

public class OrderDetailView_ViewBinding implements Unbinder {
  private OrderDetailView target;

  /**
   * findRequiredViewAsType fails with an exception naming the field if an id is missing from
   * source or has the wrong type.
   */
  @UiThread
  public OrderDetailView_ViewBinding(OrderDetailView target, View source) {
    this.target = target;

    target.orderTitleMessageView = Utils.findRequiredViewAsType(source, R.id.view_order_title_message, "field 'orderTitleMessageView'", OrderTitleMessageView.class);
    target.currencyPairMoneyMessage = Utils.findRequiredViewAsType(source, R.id.view_currency_pair_money_message, "field 'currencyPairMoneyMessage'", CurrencyPairMoneyMessage.class);
    target.refundAccountMessageView = Utils.findRequiredViewAsType(source, R.id.view_refund_account_message, "field 'refundAccountMessageView'", FrameLayout.class);
    target.receiveAccountMessageView = Utils.findRequiredViewAsType(source, R.id.view_receive_account_message, "field 'receiveAccountMessageView'", FrameLayout.class);
    target.xcurrencyAccount = Utils.findRequiredViewAsType(source, R.id.layout_xcurrency_account, "field 'xcurrencyAccount'", FrameLayout.class);
    target.credentials = Utils.findRequiredViewAsType(source, R.id.layout_credentials, "field 'credentials'", FrameLayout.class);
    target.payTypeView = Utils.findRequiredViewAsType(source, R.id.view_pay_type, "field 'payTypeView'", OrderPayTypeView.class);
    target.transferMessageView = Utils.findRequiredViewAsType(source, R.id.view_transfer_message, "field 'transferMessageView'", TransferMessageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailView target = this.target;
    // The target is nulled below, so a repeated unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding is marked done even if a later
    // assignment fails.
    this.target = null;

    target.orderTitleMessageView = null;
    target.currencyPairMoneyMessage = null;
    target.refundAccountMessageView = null;
    target.receiveAccountMessageView = null;
    target.xcurrencyAccount = null;
    target.credentials = null;
    target.payTypeView = null;
    target.transferMessageView = null;
  }
}
