/*
 * Binds the custom_view FrameLayout from the source view into a PayCoverView's customView field
 * and nulls it again on unbind, which may run only once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class PayCoverView_ViewBinding implements Unbinder {
  private PayCoverView target;

  @UiThread
  public PayCoverView_ViewBinding(PayCoverView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming 'customView' when the id is absent from
    // source or holds another view type.
    target.customView = Utils.findRequiredViewAsType(source, R.id.custom_view, "field 'customView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCoverView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customView = null;
  }
}
