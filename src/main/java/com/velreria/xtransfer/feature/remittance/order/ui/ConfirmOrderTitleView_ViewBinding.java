/*
 * Binds ConfirmOrderTitleView to its back, title, help and more views by resource id within
 * source, and unbind clears those four fields and the target. Each lookup throws
 * IllegalStateException if the id is missing or the view is of another class. unbind works only
 * once.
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

public class ConfirmOrderTitleView_ViewBinding implements Unbinder {
  private ConfirmOrderTitleView target;

  @UiThread
  public ConfirmOrderTitleView_ViewBinding(ConfirmOrderTitleView target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.navHelp = Utils.findRequiredViewAsType(source, R.id.navbar_help, "field 'navHelp'", ImageView.class);
    target.navMore = Utils.findRequiredViewAsType(source, R.id.navbar_more, "field 'navMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderTitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check.
    this.target = null;

    target.back = null;
    target.title = null;
    target.navHelp = null;
    target.navMore = null;
  }
}
