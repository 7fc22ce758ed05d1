/*
 * Butter Knife binding for the in-progress AUD view. The parent binding wires the title, the
 * numbered rows and the note row first, then this one adds the header, the transfer-way row and
 * the note view.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyAudAccountViewIng_ViewBinding extends TransferXCurrencyAudAccountView_ViewBinding {
  private TransferXCurrencyAudAccountViewIng target;

  @UiThread
  public TransferXCurrencyAudAccountViewIng_ViewBinding(TransferXCurrencyAudAccountViewIng target,
                                                        View source) {
    super(target, source);

    this.target = target;

    target.transferXCurrencyTopView = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_top_view, "field 'transferXCurrencyTopView'", TransferXCurrencyTopView.class);
    target.tableTransferWay = Utils.findRequiredViewAsType(source, R.id.table_transfer_way, "field 'tableTransferWay'", TableItemView.class);
    // Each of the three lookups throws if the id is missing or the view has the wrong type.
    target.transferAccountNoteView = Utils.findRequiredViewAsType(source, R.id.table_transfer_account_note, "field 'transferAccountNoteView'", TransferAccountNoteView.class);
  }

  @Override
  public void unbind() {
    TransferXCurrencyAudAccountViewIng target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transferXCurrencyTopView = null;
    target.tableTransferWay = null;
    target.transferAccountNoteView = null;

    // This class's fields are cleared before the parent's, which reverses the order used in the
    // constructor.
    super.unbind();
  }
}
