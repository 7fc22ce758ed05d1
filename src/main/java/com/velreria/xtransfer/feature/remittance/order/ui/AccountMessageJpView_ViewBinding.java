/*
 * Binds each table field of AccountMessageJpView to its child view by resource id through
 * ButterKnife. unbind later clears those fields.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountMessageJpView_ViewBinding implements Unbinder {
  private AccountMessageJpView target;

  @UiThread
  public AccountMessageJpView_ViewBinding(AccountMessageJpView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and it names the quoted field in the error. Every field must therefore exist in
    // the layout.
    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountType = Utils.findRequiredViewAsType(source, R.id.table_account_type, "field 'tableAccountType'", TableItemView.class);
    target.tableBank = Utils.findRequiredViewAsType(source, R.id.table_bank, "field 'tableBank'", TableItemView.class);
    target.tableSubb = Utils.findRequiredViewAsType(source, R.id.table_subb, "field 'tableSubb'", TableItemView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TableItemView.class);
    target.tableAccountNo = Utils.findRequiredViewAsType(source, R.id.table_account_no, "field 'tableAccountNo'", TableItemView.class);
    target.tableDepositType = Utils.findRequiredViewAsType(source, R.id.table_deposit_type, "field 'tableDepositType'", TableItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountMessageJpView target = this.target;
    // Makes a second unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so after unbind this binder keeps no
    // reference to the view.
    this.target = null;

    target.accountTitleMessage = null;
    target.tableAccountType = null;
    target.tableBank = null;
    target.tableSubb = null;
    target.tableName = null;
    target.tableAccountNo = null;
    target.tableDepositType = null;
  }
}
