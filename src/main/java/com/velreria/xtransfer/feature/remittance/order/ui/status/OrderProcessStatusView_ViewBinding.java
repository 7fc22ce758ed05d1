/*
 * Connects OrderProcessStatusView's five step fields to the views in source with the matching ids,
 * and nulls them again on unbind.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class OrderProcessStatusView_ViewBinding implements Unbinder {
  private OrderProcessStatusView target;

  @UiThread
  public OrderProcessStatusView_ViewBinding(OrderProcessStatusView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not an OrderOneProcessStatusView, so the
    // layout must contain all five steps.
    target.oneStep = Utils.findRequiredViewAsType(source, R.id.status_one_step, "field 'oneStep'", OrderOneProcessStatusView.class);
    target.twoStep = Utils.findRequiredViewAsType(source, R.id.status_two_step, "field 'twoStep'", OrderOneProcessStatusView.class);
    target.threeStep = Utils.findRequiredViewAsType(source, R.id.status_three_step, "field 'threeStep'", OrderOneProcessStatusView.class);
    target.fourStep = Utils.findRequiredViewAsType(source, R.id.status_four_step, "field 'fourStep'", OrderOneProcessStatusView.class);
    target.fiveStep = Utils.findRequiredViewAsType(source, R.id.status_five_step, "field 'fiveStep'", OrderOneProcessStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProcessStatusView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.oneStep = null;
    target.twoStep = null;
    target.threeStep = null;
    target.fourStep = null;
    target.fiveStep = null;
  }
}
