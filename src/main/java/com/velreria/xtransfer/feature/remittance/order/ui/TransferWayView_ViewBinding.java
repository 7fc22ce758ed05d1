/*
 * Binds close, bankTransfer and alipayTransfer of a TransferWayView by id from a source view, and
 * unbind nulls them and the target. Each field goes through findRequiredViewAsType, which fails
 * when a view is missing or has another type. onFinishInflate sets backgrounds on all three
 * fields, so binding has to come first.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferWayView_ViewBinding implements Unbinder {
  private TransferWayView target;

  @UiThread
  public TransferWayView_ViewBinding(TransferWayView target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.bankTransfer = Utils.findRequiredViewAsType(source, R.id.layout_bank_transfer, "field 'bankTransfer'", RelativeLayout.class);
    target.alipayTransfer = Utils.findRequiredViewAsType(source, R.id.layout_alipay_transfer, "field 'alipayTransfer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferWayView target = this.target;
    // A repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.bankTransfer = null;
    target.alipayTransfer = null;
  }
}
