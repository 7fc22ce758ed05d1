/*
 * Assigns the key TextView and the AdjustScaleTextView value, found by id in the source view, to a
 * TableItemViewIng. Binding fails if either is absent or of another type, and unbind nulls both.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.ui.textview.AdjustScaleTextView;
import com.velreria.xtransfer.feature.R;

public class TableItemViewIng_ViewBinding implements Unbinder {
  private TableItemViewIng target;

  @UiThread
  public TableItemViewIng_ViewBinding(TableItemViewIng target, View source) {
    this.target = target;

    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", AdjustScaleTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TableItemViewIng target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
  }
}
