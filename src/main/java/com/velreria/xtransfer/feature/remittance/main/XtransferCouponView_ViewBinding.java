/*
 * Assigns XtransferCouponView's web container, loading overlay and Lottie view from a source view,
 * and clears them on unbind.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.velreria.xtransfer.feature.R;

public class XtransferCouponView_ViewBinding implements Unbinder {
  private XtransferCouponView target;

  @UiThread
  public XtransferCouponView_ViewBinding(XtransferCouponView target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException when the id is absent or the view has another
    // type.
    target.webContent = Utils.findRequiredViewAsType(source, R.id.webContent, "field 'webContent'", FrameLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target first makes a second unbind call fail the null check and throw.
    XtransferCouponView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, loadPage and showLoading would fail until the view is bound again.
    target.webContent = null;
    target.loadingLayout = null;
    target.loading = null;
  }
}
