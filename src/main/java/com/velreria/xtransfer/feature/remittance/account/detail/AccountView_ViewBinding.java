/*
 * Assigns seven AccountView fields from views found by id under a source view, and nulls them
 * again in unbind. Butter Knife's findRequiredViewAsType fails when a view is missing or of
 * another type. The quoted field names are used in that failure message.
 */
package com.velreria.xtransfer.feature.remittance.account.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.first.SupportBankView;

public class AccountView_ViewBinding implements Unbinder {
  private AccountView target;

  @UiThread
  public AccountView_ViewBinding(AccountView target, View source) {
    this.target = target;

    target.toolBarView = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'toolBarView'", ConstraintLayout.class);
    target.toolBarExit = Utils.findRequiredViewAsType(source, R.id.tool_bar_exit, "field 'toolBarExit'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBarSave = Utils.findRequiredViewAsType(source, R.id.tool_bar_save, "field 'toolBarSave'", TextView.class);
    target.topTipsLayout = Utils.findRequiredViewAsType(source, R.id.top_tips_layout, "field 'topTipsLayout'", SupportBankView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.account_scroll_view, "field 'scrollView'", ScrollView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so later calls hit the check above even
    // though the fields are already null.
    this.target = null;

    target.toolBarView = null;
    target.toolBarExit = null;
    target.toolBarTitle = null;
    target.toolBarSave = null;
    target.topTipsLayout = null;
    target.scrollView = null;
    target.contentLayout = null;
  }
}
