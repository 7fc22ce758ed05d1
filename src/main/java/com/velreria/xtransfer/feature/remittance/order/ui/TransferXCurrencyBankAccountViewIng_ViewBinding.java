/*
 * Butter Knife binding for the in-progress bank account view that adds the header lookup on top of
 * the parent binding's title and three rows.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyBankAccountViewIng_ViewBinding extends TransferXCurrencyBankAccountView_ViewBinding {
  private TransferXCurrencyBankAccountViewIng target;

  @UiThread
  public TransferXCurrencyBankAccountViewIng_ViewBinding(TransferXCurrencyBankAccountViewIng target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the header view is absent or has another type.
    target.transferXCurrencyTopView = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_top_view, "field 'transferXCurrencyTopView'", TransferXCurrencyTopView.class);
  }

  @Override
  public void unbind() {
    TransferXCurrencyBankAccountViewIng target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, the reverse of the binding order.
    target.transferXCurrencyTopView = null;

    super.unbind();
  }
}
