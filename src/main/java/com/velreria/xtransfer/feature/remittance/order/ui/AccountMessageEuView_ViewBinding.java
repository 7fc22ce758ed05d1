/*
 * Assigns the four view fields of an AccountMessageEuView by id, using ButterKnife's
 * findRequiredViewAsType, which throws when a view is missing or mistyped. unbind clears those
 * fields once; a second call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountMessageEuView_ViewBinding implements Unbinder {
  private AccountMessageEuView target;

  @UiThread
  public AccountMessageEuView_ViewBinding(AccountMessageEuView target, View source) {
    // Stays set until unbind, which marks the cleared state by nulling it.
    this.target = target;

    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountName = Utils.findRequiredViewAsType(source, R.id.table_account_name, "field 'tableAccountName'", TableItemView.class);
    target.tableBank = Utils.findRequiredViewAsType(source, R.id.table_bank, "field 'tableBank'", TableItemView.class);
    target.tableCode = Utils.findRequiredViewAsType(source, R.id.table_code, "field 'tableCode'", TableItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountMessageEuView target = this.target;
    // The guard is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the title and the three rows, so later use of them throws.
    target.accountTitleMessage = null;
    target.tableAccountName = null;
    target.tableBank = null;
    target.tableCode = null;
  }
}
