/*
 * Binds the content FrameLayout of KycPhotoUpdateActivity from its layout and clears it again on
 * unbind; each binding can be unbound only once.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class KycPhotoUpdateActivity_ViewBinding implements Unbinder {
  private KycPhotoUpdateActivity target;

  @UiThread
  public KycPhotoUpdateActivity_ViewBinding(KycPhotoUpdateActivity target, View source) {
    this.target = target;

    // Fails with an exception if the view_content id is missing from source or that view is not a
    // FrameLayout.
    target.content = Utils.findRequiredViewAsType(source, R.id.view_content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KycPhotoUpdateActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
  }
}
