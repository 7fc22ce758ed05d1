/*
 * Holds one InputPhoneView and fills its seventeen view fields from a source view hierarchy, then
 * clears them again on unbind. The constructor does all lookups at once, so the target's fields
 * are usable as soon as it returns. unbind must be called at most once, because a second call
 * finds no target and throws.
 */
package com.velreria.login.feature.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.login.feature.R;

import velreria.base.feature.ui.toolbar.CommonToolBar;

/**
 * Implements the Butter Knife Unbinder so its owner can release the view references when the
 * screen is torn down.
 */
public class InputPhoneView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private InputPhoneView target;

  @UiThread
  public InputPhoneView_ViewBinding(InputPhoneView target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    target.inputLl = Utils.findRequiredViewAsType(source, R.id.inputLl, "field 'inputLl'", LinearLayout.class);
    // The field name and the layout id differ here: areaNum is read from phoneText.
    target.areaNum = Utils.findRequiredViewAsType(source, R.id.phoneText, "field 'areaNum'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.inputValue, "field 'inputEdit'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.sendcode, "field 'sendCode'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", AppCompatCheckBox.class);
    // cleanAllLogin is bound to the clearall id, not an id of the same name.
    target.cleanAllLogin = Utils.findRequiredViewAsType(source, R.id.clearall, "field 'cleanAllLogin'", ImageView.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", ProgressBar.class);
    target.loginTitle = Utils.findRequiredViewAsType(source, R.id.loginTitle, "field 'loginTitle'", TextView.class);
    target.loginTitleTip = Utils.findRequiredViewAsType(source, R.id.loginTitleTip, "field 'loginTitleTip'", TextView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.otherLoginSignLayout = Utils.findRequiredViewAsType(source, R.id.other_login_sign_layout, "field 'otherLoginSignLayout'", LinearLayout.class);
    target.otherLoginMethodLayout = Utils.findRequiredViewAsType(source, R.id.other_login_method_layout, "field 'otherLoginMethodLayout'", RelativeLayout.class);
    target.oneLoginMethod = Utils.findRequiredViewAsType(source, R.id.one_login_method, "field 'oneLoginMethod'", TextView.class);
    target.twoLoginMethod = Utils.findRequiredViewAsType(source, R.id.two_login_method, "field 'twoLoginMethod'", TextView.class);
    target.userAccount = Utils.findRequiredViewAsType(source, R.id.userAccount, "field 'userAccount'", TextView.class);
    target.changeAccount = Utils.findRequiredViewAsType(source, R.id.changeAccount, "field 'changeAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneView target = this.target;
    // A second unbind reaches this check with target already null and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call fails fast
    // even if this one is interrupted.
    this.target = null;

    target.toolbar = null;
    target.inputLl = null;
    target.areaNum = null;
    target.inputEdit = null;
    target.sendCode = null;
    target.agreement = null;
    target.cleanAllLogin = null;
    target.loadingImage = null;
    target.loginTitle = null;
    target.loginTitleTip = null;
    target.errorText = null;
    target.otherLoginSignLayout = null;
    target.otherLoginMethodLayout = null;
    target.oneLoginMethod = null;
    target.twoLoginMethod = null;
    target.userAccount = null;
    target.changeAccount = null;
  }
}
