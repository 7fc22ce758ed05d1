/*
 * Finds the folding image, the title bar and the content layout by id in the source view and
 * assigns them to a SlideFoldingView. Binding fails at once if any of them is absent or of another
 * type. unbind nulls the three fields and may run only once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class SlideFoldingView_ViewBinding implements Unbinder {
  private SlideFoldingView target;

  @UiThread
  public SlideFoldingView_ViewBinding(SlideFoldingView target, View source) {
    this.target = target;

    target.foldingView = Utils.findRequiredViewAsType(source, R.id.folding_view, "field 'foldingView'", ImageView.class);
    target.flowView = Utils.findRequiredViewAsType(source, R.id.flow_view, "field 'flowView'", ConfirmOrderTitleView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.confirm_order_content, "field 'content'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideFoldingView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foldingView = null;
    target.flowView = null;
    target.content = null;
  }
}
