/*
 * Binds the extra views of the EUR subclass by id after the parent binding has bound the shared
 * title and rows. On unbind it clears these two fields before passing control to the parent.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyEurAccountViewIng_ViewBinding extends TransferXCurrencyEurAccountView_ViewBinding {
  private TransferXCurrencyEurAccountViewIng target;

  @UiThread
  public TransferXCurrencyEurAccountViewIng_ViewBinding(TransferXCurrencyEurAccountViewIng target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the layout has no view with that id, or when the view is of another
    // class.
    target.transferXCurrencyTopView = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_top_view, "field 'transferXCurrencyTopView'", TransferXCurrencyTopView.class);
    target.transferAccountNoteView = Utils.findRequiredViewAsType(source, R.id.table_transfer_account_note, "field 'transferAccountNoteView'", TransferAccountNoteView.class);
  }

  @Override
  public void unbind() {
    TransferXCurrencyEurAccountViewIng target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferXCurrencyTopView = null;
    target.transferAccountNoteView = null;

    super.unbind();
  }
}
