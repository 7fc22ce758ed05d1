/*
 * Binds the three TextViews of a TransferAccountNoteView from a source view by id and clears them
 * again later. The constructor fills title, noteTv and donotKnowHowToEdit through
 * findRequiredViewAsType, which fails when an id is absent or the view has another type. unbind
 * nulls the same fields and drops the target, so it can succeed only once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferAccountNoteView_ViewBinding implements Unbinder {
  private TransferAccountNoteView target;

  @UiThread
  public TransferAccountNoteView_ViewBinding(TransferAccountNoteView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.transfer_account_note_title, "field 'title'", TextView.class);
    target.noteTv = Utils.findRequiredViewAsType(source, R.id.transfer_account_note, "field 'noteTv'", TextView.class);
    target.donotKnowHowToEdit = Utils.findRequiredViewAsType(source, R.id.donot_know_how_to_edit, "field 'donotKnowHowToEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAccountNoteView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.noteTv = null;
    target.donotKnowHowToEdit = null;
  }
}
