/*
 * Binds this subclass's top view, help link and note view by id after the parent binding has bound
 * the shared title and rows. On unbind it clears these three fields before passing control to the
 * parent's unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyJpyAccountViewIng_ViewBinding extends TransferXCurrencyJpyAccountView_ViewBinding {
  private TransferXCurrencyJpyAccountViewIng target;

  @UiThread
  public TransferXCurrencyJpyAccountViewIng_ViewBinding(TransferXCurrencyJpyAccountViewIng target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the id is absent from the layout or the view has another class.
    target.transferXCurrencyTopView = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_top_view, "field 'transferXCurrencyTopView'", TransferXCurrencyTopView.class);
    target.howFindPaypay = Utils.findRequiredViewAsType(source, R.id.how_find_paypay, "field 'howFindPaypay'", TextView.class);
    target.transferAccountNoteView = Utils.findRequiredViewAsType(source, R.id.table_transfer_account_note, "field 'transferAccountNoteView'", TransferAccountNoteView.class);
  }

  @Override
  public void unbind() {
    TransferXCurrencyJpyAccountViewIng target = this.target;
    // Unbinding twice throws rather than clearing the fields again, because the first call drops
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferXCurrencyTopView = null;
    target.howFindPaypay = null;
    target.transferAccountNoteView = null;

    super.unbind();
  }
}
