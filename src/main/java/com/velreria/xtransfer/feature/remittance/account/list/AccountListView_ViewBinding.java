/*
 * Binds the seven annotated child views of an AccountListView from a root view, then clears them
 * again. The constructor looks up each id with findRequiredViewAsType, which fails when a view is
 * missing or of the wrong type. unbind() nulls each field and may run only once: because the
 * target reference is cleared first, a second call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.account.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.first.SupportBankView;

public class AccountListView_ViewBinding implements Unbinder {
  private AccountListView target;

  @UiThread
  public AccountListView_ViewBinding(AccountListView target, View source) {
    this.target = target;

    target.toolBarExit = Utils.findRequiredViewAsType(source, R.id.tool_bar_exit, "field 'toolBarExit'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.supportBankView = Utils.findRequiredViewAsType(source, R.id.support_bak_view, "field 'supportBankView'", SupportBankView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", FloatingActionButton.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.account_recycler_view, "field 'listView'", RecyclerView.class);
    // cover is declared as a plain View, so it is fetched without a type argument.
    target.cover = Utils.findRequiredView(source, R.id.account_cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind() hit the exception above.
    this.target = null;

    target.toolBarExit = null;
    target.toolBarTitle = null;
    target.tips = null;
    target.supportBankView = null;
    target.btnAdd = null;
    target.listView = null;
    target.cover = null;
  }
}
