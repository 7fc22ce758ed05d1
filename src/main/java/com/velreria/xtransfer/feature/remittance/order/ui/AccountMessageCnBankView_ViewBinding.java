/*
 * Assigns each view field of an AccountMessageCnBankView from a source view by resource id, then
 * clears them on unbind. The constructor looks up eleven ids with ButterKnife's
 * Utils.findRequiredViewAsType, which throws if a view is missing or has the wrong type, quoting
 * the field description in its message. unbind may succeed only once: it nulls target, so a second
 * call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountMessageCnBankView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind; null marks the bindings as cleared.
   */
  private AccountMessageCnBankView target;

  @UiThread
  public AccountMessageCnBankView_ViewBinding(AccountMessageCnBankView target, View source) {
    this.target = target;

    // The title is looked up as a TextView; the other ten fields are looked up as TableItemView.
    target.accountTitleMessage = Utils.findRequiredViewAsType(source, R.id.xtransfer_account_title_message, "field 'accountTitleMessage'", TextView.class);
    target.tableAccountType = Utils.findRequiredViewAsType(source, R.id.table_account_type, "field 'tableAccountType'", TableItemView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TableItemView.class);
    target.tableNamePinyin = Utils.findRequiredViewAsType(source, R.id.table_name_pinyin, "field 'tableNamePinyin'", TableItemView.class);
    target.tableIDCard = Utils.findRequiredViewAsType(source, R.id.table_id_card, "field 'tableIDCard'", TableItemView.class);
    target.tableAccount = Utils.findRequiredViewAsType(source, R.id.table_account, "field 'tableAccount'", TableItemView.class);
    target.tableOpenAccount = Utils.findRequiredViewAsType(source, R.id.table_open_account, "field 'tableOpenAccount'", TableItemView.class);
    target.tableProvinceCity = Utils.findRequiredViewAsType(source, R.id.table_province_city, "field 'tableProvinceCity'", TableItemView.class);
    target.tableCnySubbranch = Utils.findRequiredViewAsType(source, R.id.table_cny_subbranch, "field 'tableCnySubbranch'", TableItemView.class);
    target.tableRelationship = Utils.findRequiredViewAsType(source, R.id.table_relationship, "field 'tableRelationship'", TableItemView.class);
    target.tablePhone = Utils.findRequiredViewAsType(source, R.id.table_phone, "field 'tablePhone'", TableItemView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies the field to a local first, so the guard can test it and the field can be nulled
    // before the view's fields are cleared.
    AccountMessageCnBankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, none of the target's eleven fields refer to a child view; any later use of them
    // throws a NullPointerException.
    target.accountTitleMessage = null;
    target.tableAccountType = null;
    target.tableName = null;
    target.tableNamePinyin = null;
    target.tableIDCard = null;
    target.tableAccount = null;
    target.tableOpenAccount = null;
    target.tableProvinceCity = null;
    target.tableCnySubbranch = null;
    target.tableRelationship = null;
    target.tablePhone = null;
  }
}
