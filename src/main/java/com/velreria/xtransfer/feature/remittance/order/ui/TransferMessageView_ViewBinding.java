/*
 * Binds title, tableTransferCause and tableTransferFunds of a TransferMessageView from a source
 * view by id through findRequiredViewAsType, which fails when a view is absent or not of the
 * requested type. unbind nulls the three fields and the target. The view's setters use the two
 * rows directly, so they work only between binding and unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferMessageView_ViewBinding implements Unbinder {
  private TransferMessageView target;

  @UiThread
  public TransferMessageView_ViewBinding(TransferMessageView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.transfer_cause_title, "field 'title'", TextView.class);
    target.tableTransferCause = Utils.findRequiredViewAsType(source, R.id.table_transfer_cause, "field 'tableTransferCause'", TableItemView.class);
    target.tableTransferFunds = Utils.findRequiredViewAsType(source, R.id.table_transfer_funds, "field 'tableTransferFunds'", TableItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferMessageView target = this.target;
    // Throws on a second call, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tableTransferCause = null;
    target.tableTransferFunds = null;
  }
}
