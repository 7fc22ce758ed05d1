/*
 * Implements ButterKnife's Unbinder for the EUR account view. The constructor looks up the title
 * and the five table rows in the source view by id and stores them in the target's fields. unbind
 * sets those fields back to null.
 */
package com.velreria.xtransfer.feature.remittance.order.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class TransferXCurrencyEurAccountView_ViewBinding implements Unbinder {
  private TransferXCurrencyEurAccountView target;

  @UiThread
  public TransferXCurrencyEurAccountView_ViewBinding(TransferXCurrencyEurAccountView target,
      View source) {
    this.target = target;

    // A required lookup fails when no view has the id or the view is not of the given class, so
    // the layout must contain all six views.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.transfer_xcurrency_title, "field 'titleTv'", TextView.class);
    target.tableTwo = Utils.findRequiredViewAsType(source, R.id.table_two, "field 'tableTwo'", TableItemView.class);
    target.tableThree = Utils.findRequiredViewAsType(source, R.id.table_three, "field 'tableThree'", TableItemView.class);
    target.tableFour = Utils.findRequiredViewAsType(source, R.id.table_four, "field 'tableFour'", TableItemView.class);
    target.tableFive = Utils.findRequiredViewAsType(source, R.id.table_five, "field 'tableFive'", TableItemView.class);
    target.tableAccountNote = Utils.findRequiredViewAsType(source, R.id.table_account_note, "field 'tableAccountNote'", TableItemView.class);
  }

  /**
   * Marked CallSuper so that subclass bindings, which clear their own fields first, finish by
   * calling this.
   */
  @Override
  @CallSuper
  public void unbind() {
    TransferXCurrencyEurAccountView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tableTwo = null;
    target.tableThree = null;
    target.tableFour = null;
    target.tableFive = null;
    target.tableAccountNote = null;
  }
}
