/*
 * Connects a list row's views to the fields of AccountListAdapter.ViewHolder. The constructor
 * looks up six views by id in the row and stores each one in the holder, and unbind sets them back
 * to null. The binding keeps the holder it filled as its target, so unbind can run only once; a
 * second call throws.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AccountListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountListAdapter.ViewHolder target;

  @UiThread
  public AccountListAdapter$ViewHolder_ViewBinding(AccountListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row has no view with that id or the
    // view has another type, so a layout mismatch shows up as soon as the holder is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank_tv, "field 'bank'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, which marks this binding as spent for
    // any later unbind call.
    this.target = null;

    target.title = null;
    target.contentLayout = null;
    target.iconImg = null;
    target.name = null;
    target.bank = null;
    target.account = null;
  }
}
