/*
 * Connects ChangeNickNameView's five view fields (title, nickname label, input, error text and
 * save button) to views in source, looking each one up by id with Butter Knife's
 * Utils.findRequiredViewAsType, which also checks its type. unbind sets all five fields and the
 * stored target back to null, so the view no longer holds those view references.
 */
package com.velreria.xtransfer.feature.personal_center.userinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class ChangeNickNameView_ViewBinding implements Unbinder {
  private ChangeNickNameView target;

  @UiThread
  public ChangeNickNameView_ViewBinding(ChangeNickNameView target, View source) {
    this.target = target;

    // Each lookup passes a field description that Utils uses in its error message when a view is
    // missing or has the wrong type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleView'", StandardTitleView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickName'", TextView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickNameView target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.nickName = null;
    target.inputName = null;
    target.errorText = null;
    target.save = null;
  }
}
