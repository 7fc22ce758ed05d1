/*
 * Holds one VerifyCodeView and fills its eight view fields from a source hierarchy, clearing them
 * again on unbind. All lookups happen in the constructor, and unbind may run only once.
 */
package com.velreria.login.feature.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velreria.login.feature.R;

import velreria.base.feature.ui.VerificationCodeView;
import velreria.base.feature.ui.toolbar.CommonToolBar;

/**
 * Butter Knife Unbinder for VerifyCodeView; its owner calls unbind to drop the view references.
 */
public class VerifyCodeView_ViewBinding implements Unbinder {
  private VerifyCodeView target;

  @UiThread
  public VerifyCodeView_ViewBinding(VerifyCodeView target, View source) {
    this.target = target;

    // A required lookup fails immediately if the layout lacks this id or holds another view type.
    target.soundText = Utils.findRequiredViewAsType(source, R.id.soundText, "field 'soundText'", TextView.class);
    target.verityText = Utils.findRequiredViewAsType(source, R.id.verity_text, "field 'verityText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CommonToolBar.class);
    // inputCode must be a VerificationCodeView, since VerifyCodeView calls its code-finish and
    // focus methods.
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.inputCode, "field 'inputCode'", VerificationCodeView.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeView target = this.target;
    // A repeated unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundText = null;
    target.verityText = null;
    target.timeText = null;
    target.loadingLayout = null;
    target.loading = null;
    target.toolbar = null;
    target.inputCode = null;
    target.errorText = null;
  }
}
