/*
 * Connects an already inflated ConfirmCurrencyPairMoneyMessage to the views inside its layout. The
 * constructor looks up eleven child views of source by resource id and writes each into a field of
 * the target, and unbind later nulls those same fields and drops the target. The two calls belong
 * in that order and unbind works only once. The bound fields stay set from construction until
 * unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R;

public class ConfirmCurrencyPairMoneyMessage_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value here is how unbind detects a second
   * call.
   */
  private ConfirmCurrencyPairMoneyMessage target;

  @UiThread
  public ConfirmCurrencyPairMoneyMessage_ViewBinding(ConfirmCurrencyPairMoneyMessage target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when source has no view
    // with that id or the view is not of the given class, so a layout missing any of these ids
    // fails here rather than later through a null field.
    target.transferMoneyTitle = Utils.findRequiredViewAsType(source, R.id.transfer_money_title, "field 'transferMoneyTitle'", TextView.class);
    target.receiveMoneyTitle = Utils.findRequiredViewAsType(source, R.id.receive_money_title, "field 'receiveMoneyTitle'", TextView.class);
    target.transferSymbol = Utils.findRequiredViewAsType(source, R.id.transfer_symbol, "field 'transferSymbol'", TextView.class);
    target.receiveSymbol = Utils.findRequiredViewAsType(source, R.id.receive_symbol, "field 'receiveSymbol'", TextView.class);
    target.transferIcon = Utils.findRequiredViewAsType(source, R.id.transfer_currency_icon, "field 'transferIcon'", RoundedImageView.class);
    target.transferMoneyNumber = Utils.findRequiredViewAsType(source, R.id.transfer_money_number, "field 'transferMoneyNumber'", AdjustScaleTextView.class);
    target.receiveIcon = Utils.findRequiredViewAsType(source, R.id.receive_currency_icon, "field 'receiveIcon'", RoundedImageView.class);
    target.receiveMoneyNumber = Utils.findRequiredViewAsType(source, R.id.receive_money_number, "field 'receiveMoneyNumber'", AdjustScaleTextView.class);
    // The three table rows are looked up as TableItemViewIng, so the layout must declare that view
    // type for these ids.
    target.tableFee = Utils.findRequiredViewAsType(source, R.id.table_fee, "field 'tableFee'", TableItemViewIng.class);
    target.tableRate = Utils.findRequiredViewAsType(source, R.id.table_rate, "field 'tableRate'", TableItemViewIng.class);
    target.tableExpected = Utils.findRequiredViewAsType(source, R.id.table_expected, "field 'tableExpected'", TableItemViewIng.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCurrencyPairMoneyMessage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the target's references to the views once the binding is
    // released.
    target.transferMoneyTitle = null;
    target.receiveMoneyTitle = null;
    target.transferSymbol = null;
    target.receiveSymbol = null;
    target.transferIcon = null;
    target.transferMoneyNumber = null;
    target.receiveIcon = null;
    target.receiveMoneyNumber = null;
    target.tableFee = null;
    target.tableRate = null;
    target.tableExpected = null;
  }
}
