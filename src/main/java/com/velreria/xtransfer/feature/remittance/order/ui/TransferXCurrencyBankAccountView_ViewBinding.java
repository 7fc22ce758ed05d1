/*
 * Butter Knife binding that resolves the title and the bank, account-name and account-number rows
 * of a bank account view, and nulls them on unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyBankAccountView_ViewBinding implements Unbinder {
  private TransferXCurrencyBankAccountView target;

  @UiThread
  public TransferXCurrencyBankAccountView_ViewBinding(
      TransferXCurrencyBankAccountView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so every layout for
    // this view needs all four ids.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'titleTv'", TextView.class);
    target.tabBankName = Utils.findRequiredViewAsType(source, R.id.table_bank_name, "field 'tabBankName'", TableItemView.class);
    target.tabAccountName = Utils.findRequiredViewAsType(source, R.id.table_account_name, "field 'tabAccountName'", TableItemView.class);
    target.tabAccountNo = Utils.findRequiredViewAsType(source, R.id.table_account_no, "field 'tabAccountNo'", TableItemView.class);
  }

  /**
   * Marked CallSuper, so subclass bindings must chain to this unbind, as the in-progress binding
   * does.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransferXCurrencyBankAccountView target = this.target;
    // A repeated unbind throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tabBankName = null;
    target.tabAccountName = null;
    target.tabAccountNo = null;
  }
}
