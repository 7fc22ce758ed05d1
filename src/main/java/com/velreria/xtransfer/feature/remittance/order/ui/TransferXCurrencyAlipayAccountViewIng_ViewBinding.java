/*
 * Butter Knife binding for the in-progress Alipay view. The parent binding wires the shared fields
 * first, then this one adds the header view, and unbind clears them in the reverse order.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyAlipayAccountViewIng_ViewBinding extends TransferXCurrencyAlipayAccountView_ViewBinding {
  private TransferXCurrencyAlipayAccountViewIng target;

  @UiThread
  public TransferXCurrencyAlipayAccountViewIng_ViewBinding(TransferXCurrencyAlipayAccountViewIng target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or if the view is not a TransferXCurrencyTopView.
    target.transferXCurrencyTopView = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_top_view, "field 'transferXCurrencyTopView'", TransferXCurrencyTopView.class);
  }

  @Override
  public void unbind() {
    TransferXCurrencyAlipayAccountViewIng target = this.target;
    // A second unbind fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferXCurrencyTopView = null;

    super.unbind();
  }
}
