/*
 * Assigns the eight view fields of an AccountMessageCnView from a source view by id, using
 * ButterKnife's Utils.findRequiredViewAsType, which throws if an id is missing or has the wrong
 * type. unbind clears those fields and the target reference, so calling it a second time throws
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

public class AccountMessageCnView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private AccountMessageCnView target;

  @UiThread
  public AccountMessageCnView_ViewBinding(AccountMessageCnView target, View source) {
    this.target = target;

    // The title must be a TextView, and the seven rows must be TableItemView.
    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountType = Utils.findRequiredViewAsType(source, R.id.table_account_type, "field 'tableAccountType'", TableItemView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TableItemView.class);
    target.tableNamePinyin = Utils.findRequiredViewAsType(source, R.id.table_name_pinyin, "field 'tableNamePinyin'", TableItemView.class);
    target.tableIDCard = Utils.findRequiredViewAsType(source, R.id.table_id_card, "field 'tableIDCard'", TableItemView.class);
    target.tableAccount = Utils.findRequiredViewAsType(source, R.id.table_account, "field 'tableAccount'", TableItemView.class);
    target.tablePhone = Utils.findRequiredViewAsType(source, R.id.table_phone, "field 'tablePhone'", TableItemView.class);
    target.tableRelationship = Utils.findRequiredViewAsType(source, R.id.table_relationship, "field 'tableRelationship'", TableItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads target into a local, so the guard and the field clearing use the same reference after
    // this.target is nulled.
    AccountMessageCnView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so any later use of this view's rows throws a
    // NullPointerException.
    target.accountTitleMessage = null;
    target.tableAccountType = null;
    target.tableName = null;
    target.tableNamePinyin = null;
    target.tableIDCard = null;
    target.tableAccount = null;
    target.tablePhone = null;
    target.tableRelationship = null;
  }
}
