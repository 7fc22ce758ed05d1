/*
 * Binds fifteen views of SupplementCertificateView from a source view by id, and sets them all
 * back to null on unbind.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;

/**
 * Holds its target until unbind; a second unbind finds it null and throws.
 */
public class SupplementCertificateView_ViewBinding implements Unbinder {
  private SupplementCertificateView target;

  /**
   * Each field is looked up by id in source and cast to its declared type; a missing view stops
   * binding with an exception naming the field.
   */
  @UiThread
  public SupplementCertificateView_ViewBinding(SupplementCertificateView target, View source) {
    this.target = target;

    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
    // The back field is bound to the exit id.
    target.back = Utils.findRequiredViewAsType(source, R.id.exit, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Two parallel groups follow with suffixes 1 and 2, each a FrameLayout, an ImageView, a
    // RelativeLayout and a TextView.
    target.box1 = Utils.findRequiredViewAsType(source, R.id.box1, "field 'box1'", FrameLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.add1 = Utils.findRequiredViewAsType(source, R.id.add1, "field 'add1'", RelativeLayout.class);
    target.reUpload1 = Utils.findRequiredViewAsType(source, R.id.re_upload1, "field 'reUpload1'", TextView.class);
    target.box2 = Utils.findRequiredViewAsType(source, R.id.box2, "field 'box2'", FrameLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.add2 = Utils.findRequiredViewAsType(source, R.id.add2, "field 'add2'", RelativeLayout.class);
    target.reUpload2 = Utils.findRequiredViewAsType(source, R.id.re_upload2, "field 'reUpload2'", TextView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    // cover is fetched as a plain View, so no type cast is checked.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  /**
   * Clears target first so a repeat call throws, then nulls every bound field so the target drops
   * its view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SupplementCertificateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.back = null;
    target.title = null;
    target.box1 = null;
    target.image1 = null;
    target.add1 = null;
    target.reUpload1 = null;
    target.box2 = null;
    target.image2 = null;
    target.add2 = null;
    target.reUpload2 = null;
    target.confirmLayout = null;
    target.confirm = null;
    target.loading = null;
    target.cover = null;
  }
}
