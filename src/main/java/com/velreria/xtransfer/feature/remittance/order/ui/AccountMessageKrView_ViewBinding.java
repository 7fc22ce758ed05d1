/*
 * Binds the title and the four table rows of AccountMessageKrView to their child views by id
 * through ButterKnife. unbind clears them again.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountMessageKrView_ViewBinding implements Unbinder {
  private AccountMessageKrView target;

  @UiThread
  public AccountMessageKrView_ViewBinding(AccountMessageKrView target, View source) {
    this.target = target;

    // This throws, naming the quoted field, if the id is absent from source or the view has
    // another type.
    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountType = Utils.findRequiredViewAsType(source, R.id.table_account_type, "field 'tableAccountType'", TableItemView.class);
    target.tableBank = Utils.findRequiredViewAsType(source, R.id.table_bank, "field 'tableBank'", TableItemView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TableItemView.class);
    target.tableAccount = Utils.findRequiredViewAsType(source, R.id.table_account, "field 'tableAccount'", TableItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMessageKrView target = this.target;
    // A second unbind throws IllegalStateException instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binder holds no view reference
    // afterwards.
    this.target = null;

    target.accountTitleMessage = null;
    target.tableAccountType = null;
    target.tableBank = null;
    target.tableName = null;
    target.tableAccount = null;
  }
}
