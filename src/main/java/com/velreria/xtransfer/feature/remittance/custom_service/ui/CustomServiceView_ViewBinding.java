/*
 * Assigns CustomServiceView's ten bound fields from children of the given view by id, and nulls
 * them all on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a missing id or a
 * wrong view class fails when binding rather than later. refreshLayout is not among these fields;
 * the view receives it through setup.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class CustomServiceView_ViewBinding implements Unbinder {
  private CustomServiceView target;

  @UiThread
  public CustomServiceView_ViewBinding(CustomServiceView target, View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_view, "field 'toolBarLayout'", ConstraintLayout.class);
    target.toolBarExit = Utils.findRequiredViewAsType(source, R.id.tool_bar_exit, "field 'toolBarExit'", ImageView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.wechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", TextView.class);
    target.wechatIdItem = Utils.findRequiredViewAsType(source, R.id.wechat_id, "field 'wechatIdItem'", CustomServiceItem.class);
    target.emailItem = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailItem'", CustomServiceItem.class);
    // The three rows are bound as CustomServiceItem, so those ids must refer to that custom view
    // in the layout.
    target.workTimeItem = Utils.findRequiredViewAsType(source, R.id.work_time, "field 'workTimeItem'", CustomServiceItem.class);
    target.helper = Utils.findRequiredViewAsType(source, R.id.helper, "field 'helper'", TextView.class);
    target.protocol = Utils.findRequiredViewAsType(source, R.id.service_protocol, "field 'protocol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomServiceView target = this.target;
    // Unbinding twice throws; target is nulled before the fields are cleared, so a second call is
    // caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every field is null again, as it was before binding.
    target.topLayout = null;
    target.toolBarLayout = null;
    target.toolBarExit = null;
    target.toolBarTitle = null;
    target.wechatName = null;
    target.wechatIdItem = null;
    target.emailItem = null;
    target.workTimeItem = null;
    target.helper = null;
    target.protocol = null;
  }
}
