/*
 * Connects SubmitCertificateView's fields to the child views under a given root and clears them
 * again. The constructor looks up each id under source and assigns it to the matching field, cast
 * to the class that field declares. unbind nulls the same fields so the views are no longer held
 * through the target.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.submit;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class SubmitCertificateView_ViewBinding implements Unbinder {
  private SubmitCertificateView target;

  @UiThread
  public SubmitCertificateView_ViewBinding(SubmitCertificateView target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, naming the field in
    // the message, rather than leaving a null field.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.box1 = Utils.findRequiredViewAsType(source, R.id.box1, "field 'box1'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.reUpload1 = Utils.findRequiredViewAsType(source, R.id.re_upload1, "field 'reUpload1'", TextView.class);
    target.box2 = Utils.findRequiredViewAsType(source, R.id.box2, "field 'box2'", FrameLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.reUpload2 = Utils.findRequiredViewAsType(source, R.id.re_upload2, "field 'reUpload2'", TextView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    // cover is declared as a plain View, so it is looked up without a type cast.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  /**
   * The saved target is cleared first, so a second unbind throws instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so its fields can still be nulled after the field is
    // cleared.
    SubmitCertificateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.box1 = null;
    target.image1 = null;
    target.reUpload1 = null;
    target.box2 = null;
    target.image2 = null;
    target.reUpload2 = null;
    target.confirmLayout = null;
    target.confirm = null;
    target.loading = null;
    target.cover = null;
  }
}
