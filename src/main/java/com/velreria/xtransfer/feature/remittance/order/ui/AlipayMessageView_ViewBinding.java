/*
 * Binds the single table row of AlipayMessageView by id through ButterKnife. unbind clears it.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class AlipayMessageView_ViewBinding implements Unbinder {
  private AlipayMessageView target;

  @UiThread
  public AlipayMessageView_ViewBinding(AlipayMessageView target, View source) {
    this.target = target;

    // This throws, naming the field, if the id is absent from source or the view is not a
    // TableItemView.
    target.tableAlipay = Utils.findRequiredViewAsType(source, R.id.table_aliapy, "field 'tableAlipay'", TableItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlipayMessageView target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableAlipay = null;
  }
}
