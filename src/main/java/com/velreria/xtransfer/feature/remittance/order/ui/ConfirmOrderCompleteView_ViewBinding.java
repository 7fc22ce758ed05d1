/*
 * Binds an inflated ConfirmOrderCompleteView to its seven child views. The constructor finds each
 * view by resource id within source and stores it in the matching field, and unbind clears those
 * fields and the target once. The lookups use R.id while the view class annotates its fields with
 * R2.id, so both must name the same views.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class ConfirmOrderCompleteView_ViewBinding implements Unbinder {
  private ConfirmOrderCompleteView target;

  @UiThread
  public ConfirmOrderCompleteView_ViewBinding(ConfirmOrderCompleteView target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw IllegalStateException naming the
    // field, so the layout must contain all seven views.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.subDescription = Utils.findRequiredViewAsType(source, R.id.sub_description, "field 'subDescription'", TextView.class);
    target.btOneStatus = Utils.findRequiredViewAsType(source, R.id.bt_one_status, "field 'btOneStatus'", TextView.class);
    target.btTwoStatus = Utils.findRequiredViewAsType(source, R.id.bt_two_status, "field 'btTwoStatus'", TextView.class);
    target.bottomTips = Utils.findRequiredViewAsType(source, R.id.bottom_tips, "field 'bottomTips'", LinearLayout.class);
    target.succeedTips = Utils.findRequiredViewAsType(source, R.id.succeed_tips, "field 'succeedTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderCompleteView target = this.target;
    // Calling unbind again throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.description = null;
    target.subDescription = null;
    target.btOneStatus = null;
    target.btTwoStatus = null;
    target.bottomTips = null;
    target.succeedTips = null;
  }
}
