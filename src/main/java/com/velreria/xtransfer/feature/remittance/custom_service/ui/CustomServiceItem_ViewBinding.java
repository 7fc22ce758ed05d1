/*
 * Assigns CustomServiceItem's three fields from the children with ids title, msg and copy inside
 * the given view, and clears them again on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which checks that the child exists and has the expected type.
 */
package com.velreria.xtransfer.feature.remittance.custom_service.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class CustomServiceItem_ViewBinding implements Unbinder {
  private CustomServiceItem target;

  @UiThread
  public CustomServiceItem_ViewBinding(CustomServiceItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomServiceItem target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.msg = null;
    target.copy = null;
  }
}
