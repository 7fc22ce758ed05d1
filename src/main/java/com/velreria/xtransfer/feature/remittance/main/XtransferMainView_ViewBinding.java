/*
 * Binds the child views of XtransferMainView. The constructor finds each of ten views by resource
 * id under the given root, casts it to the field's type, and writes it straight into the target's
 * package-visible field. unbind reverses this by nulling the same ten fields, and may run only
 * once per binding.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.guid.GuideView;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.main.compare_price.ComparePricesView;
import com.velreria.xtransfer.feature.remittance.red_point.RedPoint;

public class XtransferMainView_ViewBinding implements Unbinder {
  private XtransferMainView target;

  @UiThread
  public XtransferMainView_ViewBinding(XtransferMainView target, View view) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or the view has another type; the quoted
    // text names the field in that error, so a layout mismatch fails at bind time.
    target.titleLayout = Utils.findRequiredViewAsType(view, R.id.title_layout, "field 'titleLayout'", ConstraintLayout.class);
    target.menu = Utils.findRequiredViewAsType(view, R.id.menu, "field 'menu'", ImageView.class);
    target.redbag = Utils.findRequiredViewAsType(view, R.id.redbag, "field 'redbag'", ImageView.class);
    target.transferStateView = Utils.findRequiredViewAsType(view, R.id.transfer_state_layout, "field 'transferStateView'", TransferStateView.class);
    target.xtransferView = Utils.findRequiredViewAsType(view, R.id.view_xtransfer, "field 'xtransferView'", NewXtransferView.class);
    target.redPoint = Utils.findRequiredViewAsType(view, R.id.red_point, "field 'redPoint'", RedPoint.class);
    target.currencyView = Utils.findRequiredViewAsType(view, R.id.view_xtransfer_currency, "field 'currencyView'", XtransferCurrencyView.class);
    target.guideView = Utils.findRequiredViewAsType(view, R.id.view_guide, "field 'guideView'", XtransferGuideView.class);
    target.viewComparePrices = Utils.findRequiredViewAsType(view, R.id.view_compare_prices, "field 'viewComparePrices'", ComparePricesView.class);
    target.firstGuideView = Utils.findRequiredViewAsType(view, R.id.firstGuideView, "field 'firstGuideView'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtransferMainView target = this.target;
    // A second unbind finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so afterwards it no longer
    // holds the view.
    this.target = null;

    target.titleLayout = null;
    target.menu = null;
    target.redbag = null;
    target.transferStateView = null;
    target.xtransferView = null;
    target.redPoint = null;
    target.currencyView = null;
    target.guideView = null;
    target.viewComparePrices = null;
    target.firstGuideView = null;
  }
}
