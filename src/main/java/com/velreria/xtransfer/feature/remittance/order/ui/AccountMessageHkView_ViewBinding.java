/*
 * Assigns the five view fields of an AccountMessageHkView by id, using ButterKnife's
 * findRequiredViewAsType, which throws if a view is absent or of the wrong type, naming the field.
 * unbind nulls those fields and the target, so it succeeds only once and any further call throws
 * IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountMessageHkView_ViewBinding implements Unbinder {
  /**
   * Null only after unbind has run.
   */
  private AccountMessageHkView target;

  @UiThread
  public AccountMessageHkView_ViewBinding(AccountMessageHkView target, View source) {
    this.target = target;

    // The title is looked up as a TextView; the other four fields are looked up as TableItemView.
    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountType = Utils.findRequiredViewAsType(source, R.id.table_account_type, "field 'tableAccountType'", TableItemView.class);
    target.tableBank = Utils.findRequiredViewAsType(source, R.id.table_bank, "field 'tableBank'", TableItemView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TableItemView.class);
    target.tableAccount = Utils.findRequiredViewAsType(source, R.id.table_account, "field 'tableAccount'", TableItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountMessageHkView target = this.target;
    // Rejects a second unbind rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, none of the five fields refer to a view.
    target.accountTitleMessage = null;
    target.tableAccountType = null;
    target.tableBank = null;
    target.tableName = null;
    target.tableAccount = null;
  }
}
