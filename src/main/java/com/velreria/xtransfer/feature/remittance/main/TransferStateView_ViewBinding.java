/*
 * Connects TransferStateView's annotated fields to the views inside a given source view, and
 * clears them again. The constructor looks up each id once and assigns it to the matching field.
 * unbind nulls those fields and may be called only once per binding.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;

import velreria.base.feature.ui.toolbar.CommonToolBar;

public class TransferStateView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; setting it to null marks the binding as cleared.
   */
  private TransferStateView target;

  @UiThread
  public TransferStateView_ViewBinding(TransferStateView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when an id is missing or its view has
    // another type, and the quoted text names the field in that message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbarState, "field 'toolBar'", CommonToolBar.class);
    target.countryImage = Utils.findRequiredViewAsType(source, R.id.country_image, "field 'countryImage'", ImageView.class);
    target.notSupport = Utils.findRequiredViewAsType(source, R.id.not_support, "field 'notSupport'", TextView.class);
    target.transferNotSupport = Utils.findRequiredViewAsType(source, R.id.transfer_not_support, "field 'transferNotSupport'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.errorTitle = Utils.findRequiredViewAsType(source, R.id.error_title, "field 'errorTitle'", TextView.class);
    target.errorSubTitle = Utils.findRequiredViewAsType(source, R.id.error_sub_title, "field 'errorSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second unbind call hits
    // the null check and throws instead of touching the view again.
    TransferStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the view's fields are null, so its methods that use them must not run until it is
    // bound again.
    target.toolBar = null;
    target.countryImage = null;
    target.notSupport = null;
    target.transferNotSupport = null;
    target.loading = null;
    target.errorLayout = null;
    target.errorTitle = null;
    target.errorSubTitle = null;
  }
}
