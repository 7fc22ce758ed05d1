/*
 * Butter Knife binding that looks up the title text and the two account rows of an Alipay account
 * view, and clears them again on unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyAlipayAccountView_ViewBinding implements Unbinder {
  private TransferXCurrencyAlipayAccountView target;

  @UiThread
  public TransferXCurrencyAlipayAccountView_ViewBinding(TransferXCurrencyAlipayAccountView target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so the layout must
    // contain all three views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'titleTv'", TextView.class);
    target.tabAccountName = Utils.findRequiredViewAsType(source, R.id.table_account_name, "field 'tabAccountName'", TableItemView.class);
    target.tabAccount = Utils.findRequiredViewAsType(source, R.id.table_account, "field 'tabAccount'", TableItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferXCurrencyAlipayAccountView target = this.target;
    // A repeated unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tabAccountName = null;
    target.tabAccount = null;
  }
}
