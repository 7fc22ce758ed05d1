/*
 * Looks up each child view of an XtransferFiveMainView inside a source view by resource id and
 * stores it in the matching target field. unbind then clears those fields. Butter Knife's Utils
 * fails with an exception that names the field whenever a required view is absent or has the wrong
 * class, so the layout must contain every id listed.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.guid.GuideView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.main.compare_price.ComparePricesView;

import velreria.base.feature.ui.toolbar.SpecialToolBar;

public class XtransferFiveMainView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind runs; null afterwards marks the binding as cleared.
   */
  private XtransferFiveMainView target;

  @UiThread
  public XtransferFiveMainView_ViewBinding(XtransferFiveMainView target, View source) {
    this.target = target;

    // The quoted field description only feeds the error message raised when this id is missing or
    // the view is not a SpecialToolBar.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", SpecialToolBar.class);
    target.transferStateView = Utils.findRequiredViewAsType(source, R.id.transfer_state_layout, "field 'transferStateView'", TransferStateView.class);
    target.xtransferView = Utils.findRequiredViewAsType(source, R.id.view_xtransfer, "field 'xtransferView'", NewXtransferView.class);
    target.currencyView = Utils.findRequiredViewAsType(source, R.id.view_xtransfer_currency, "field 'currencyView'", XtransferCurrencyView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.couponView, "field 'couponView'", XtransferCouponView.class);
    target.guideView = Utils.findRequiredViewAsType(source, R.id.view_guide, "field 'guideView'", XtransferGuideView.class);
    target.viewComparePrices = Utils.findRequiredViewAsType(source, R.id.view_compare_prices, "field 'viewComparePrices'", ComparePricesView.class);
    target.firstGuideView = Utils.findRequiredViewAsType(source, R.id.firstGuideView, "field 'firstGuideView'", GuideView.class);
    target.tipPopView = Utils.findRequiredViewAsType(source, R.id.tipPopView, "field 'tipPopView'", TipPopView.class);
    // cover is fetched as a plain View, so only its presence is checked, not its class.
    target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
  }

  @Override
  @CallSuper
  public void unbind() {
    XtransferFiveMainView target = this.target;
    // A second unbind call throws instead of silently doing nothing, so each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The own reference is dropped first; the local copy is then used to null every bound field.
    this.target = null;

    // Nulling each field lets the target stop referencing its child views once it is unbound.
    target.toolBar = null;
    target.transferStateView = null;
    target.xtransferView = null;
    target.currencyView = null;
    target.couponView = null;
    target.guideView = null;
    target.viewComparePrices = null;
    target.firstGuideView = null;
    target.tipPopView = null;
    target.cover = null;
  }
}
