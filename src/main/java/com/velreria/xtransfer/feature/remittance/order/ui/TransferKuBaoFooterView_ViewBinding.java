/*
 * Binds bankPhone, phoneVerification and kubaoTips of a TransferKuBaoFooterView by id from a
 * source view, and unbind later nulls them. Each field goes through findRequiredViewAsType, which
 * fails when a view is missing or has another type. The footer's onFinishInflate uses all three
 * fields, so they need to be bound before it runs.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;

public class TransferKuBaoFooterView_ViewBinding implements Unbinder {
  private TransferKuBaoFooterView target;

  @UiThread
  public TransferKuBaoFooterView_ViewBinding(TransferKuBaoFooterView target, View source) {
    this.target = target;

    target.bankPhone = Utils.findRequiredViewAsType(source, R.id.bank_phone, "field 'bankPhone'", AccountItemView.class);
    target.phoneVerification = Utils.findRequiredViewAsType(source, R.id.phone_verification, "field 'phoneVerification'", AccountItemView.class);
    target.kubaoTips = Utils.findRequiredViewAsType(source, R.id.kubao_tips, "field 'kubaoTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferKuBaoFooterView target = this.target;
    // Only the first unbind succeeds; a repeat throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankPhone = null;
    target.phoneVerification = null;
    target.kubaoTips = null;
  }
}
