/*
 * Binds the eight TextViews of a TransferKuBaoHeaderView from a source view by id, and unbind
 * clears them all along with the target. Each field goes through findRequiredViewAsType, so a
 * missing view or a wrong type fails at bind time with the field named in the message. The
 * header's onFinishInflate sets typefaces on all eight fields and attaches the switch click to
 * switchTransferText, so every one of them must be bound first.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferKuBaoHeaderView_ViewBinding implements Unbinder {
  private TransferKuBaoHeaderView target;

  @UiThread
  public TransferKuBaoHeaderView_ViewBinding(TransferKuBaoHeaderView target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.money, "field 'moneyText'", TextView.class);
    target.symbolText = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'symbolText'", TextView.class);
    target.remainTimeText = Utils.findRequiredViewAsType(source, R.id.transfer_remain_time, "field 'remainTimeText'", TextView.class);
    target.transferAccountText = Utils.findRequiredViewAsType(source, R.id.transfer_account, "field 'transferAccountText'", TextView.class);
    target.switchTransferText = Utils.findRequiredViewAsType(source, R.id.switch_transfer_account, "field 'switchTransferText'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.bankMessageText = Utils.findRequiredViewAsType(source, R.id.bank_message, "field 'bankMessageText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferKuBaoHeaderView target = this.target;
    // A repeated unbind throws because the target reference was already cleared, so each binding
    // is released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.moneyText = null;
    target.symbolText = null;
    target.remainTimeText = null;
    target.transferAccountText = null;
    target.switchTransferText = null;
    target.name = null;
    target.bankMessageText = null;
  }
}
