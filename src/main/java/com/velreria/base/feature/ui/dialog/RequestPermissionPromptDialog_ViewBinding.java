/*
 * Fills the five view fields of the permission dialog from its inflated view and clears them again
 * on unbind. Each lookup is a required find that fails, naming the field, when the id is missing
 * or the view has another type.
 */
package com.velreria.base.feature.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.R;

public class RequestPermissionPromptDialog_ViewBinding implements Unbinder {
  private RequestPermissionPromptDialog target;

  @UiThread
  public RequestPermissionPromptDialog_ViewBinding(RequestPermissionPromptDialog target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.permission_img, "field 'img'", ImageView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.permission_close, "field 'close'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.permission_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.permission_content, "field 'content'", TextView.class);
    target.toSetting = Utils.findRequiredViewAsType(source, R.id.permission_to_setting, "field 'toSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestPermissionPromptDialog target = this.target;
    // The target is cleared on the first unbind, so a second call finds null and throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.close = null;
    target.title = null;
    target.content = null;
    target.toSetting = null;
  }
}
