/*
 * Connects a CompareListAdapter.ViewHolder to the five TextViews of one inflated row, and later
 * detaches them, as a ButterKnife Unbinder. The constructor looks up each view in the source by id
 * and assigns it to the holder's field. unbind clears those fields and the stored target, so it
 * can succeed only once.
 */
package com.velreria.xtransfer.feature.remittance.main.compare_price;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class CompareListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompareListAdapter.ViewHolder target;

  @UiThread
  public CompareListAdapter$ViewHolder_ViewBinding(CompareListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent from the
    // layout or the view is not a TextView.
    target.xtransferMoney = Utils.findRequiredViewAsType(source, R.id.xtransfer_money, "field 'xtransferMoney'", TextView.class);
    target.xtransferSymbol = Utils.findRequiredViewAsType(source, R.id.xtransfer_symbol, "field 'xtransferSymbol'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.bankMoney = Utils.findRequiredViewAsType(source, R.id.bank_money, "field 'bankMoney'", TextView.class);
    target.bankSymbol = Utils.findRequiredViewAsType(source, R.id.bank_symbol, "field 'bankSymbol'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompareListAdapter.ViewHolder target = this.target;
    // A second unbind ends here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xtransferMoney = null;
    target.xtransferSymbol = null;
    target.text = null;
    target.bankMoney = null;
    target.bankSymbol = null;
  }
}
