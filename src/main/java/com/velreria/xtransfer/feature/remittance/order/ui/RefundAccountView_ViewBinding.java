/*
 * Wires six child views of the refund account layout (heading, title, icon, name, bank and
 * account) into a RefundAccountView by id and clears them all on unbind. Each lookup is required,
 * so a layout that lacks one of these ids, or holds a different view type there, fails at bind
 * time and not later in bindAccount.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class RefundAccountView_ViewBinding implements Unbinder {
  private RefundAccountView target;

  @UiThread
  public RefundAccountView_ViewBinding(RefundAccountView target, View source) {
    this.target = target;

    target.refundTitle = Utils.findRequiredViewAsType(source, R.id.refund_account_title, "field 'refundTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.iconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'iconImg'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank_tv, "field 'bank'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'account'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundAccountView target = this.target;
    // Nulling target first makes a repeat unbind throw IllegalStateException instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refundTitle = null;
    target.title = null;
    target.iconImg = null;
    target.name = null;
    target.bank = null;
    target.account = null;
  }
}
