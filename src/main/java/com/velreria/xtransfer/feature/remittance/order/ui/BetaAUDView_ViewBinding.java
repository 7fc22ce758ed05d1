/*
 * Binds BetaAUDView's two text views by id through ButterKnife and clears them in unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class BetaAUDView_ViewBinding implements Unbinder {
  private BetaAUDView target;

  @UiThread
  public BetaAUDView_ViewBinding(BetaAUDView target, View source) {
    this.target = target;

    // This throws, naming the quoted field, if the id is missing from source or the view is not a
    // TextView.
    target.beta = Utils.findRequiredViewAsType(source, R.id.beta, "field 'beta'", TextView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BetaAUDView target = this.target;
    // Guards against unbinding twice. The second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first, so the binder keeps nothing alive afterwards.
    this.target = null;

    target.beta = null;
    target.describe = null;
  }
}
