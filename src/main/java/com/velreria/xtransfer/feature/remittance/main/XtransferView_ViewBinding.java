/*
 * Connects XtransferView to its layout. Eleven views, namely two money inputs, three process rows,
 * the start-transfer layout and its text, the refresh image, the keyboard, the loading frame and
 * the top container, are looked up by id under the root passed in and assigned to the view's
 * fields. unbind nulls those fields and clears the stored target.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.keyboard.KeyboardView;
import com.velreria.xtransfer.feature.R;

public class XtransferView_ViewBinding implements Unbinder {
  private XtransferView target;

  @UiThread
  public XtransferView_ViewBinding(XtransferView target, View view) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or holds another
    // class, so every one of these views must exist in the inflated layout.
    target.transferView = Utils.findRequiredViewAsType(view, R.id.view_transfer_input_money, "field 'transferView'", InputMoneyView.class);
    target.transferFee = Utils.findRequiredViewAsType(view, R.id.view_transfer_fee, "field 'transferFee'", MoneyProcessView.class);
    target.transferMoney = Utils.findRequiredViewAsType(view, R.id.view_transfer_money, "field 'transferMoney'", MoneyProcessView.class);
    target.referenceRate = Utils.findRequiredViewAsType(view, R.id.view_reference_rate, "field 'referenceRate'", MoneyProcessView.class);
    target.receiveView = Utils.findRequiredViewAsType(view, R.id.view_receive_input_money, "field 'receiveView'", InputMoneyView.class);
    target.startTransferLayout = Utils.findRequiredViewAsType(view, R.id.layout_start_transfer, "field 'startTransferLayout'", RelativeLayout.class);
    target.startTransferText = Utils.findRequiredViewAsType(view, R.id.start_transfer, "field 'startTransferText'", TextView.class);
    target.refreshImage = Utils.findRequiredViewAsType(view, R.id.refresh_image, "field 'refreshImage'", RotateImage.class);
    target.keyboardView = Utils.findRequiredViewAsType(view, R.id.transfer_keyboard_view, "field 'keyboardView'", KeyboardView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    target.xtransferTop = Utils.findRequiredViewAsType(view, R.id.xtransfer_top, "field 'xtransferTop'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtransferView target = this.target;
    // unbind is one-shot: a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields inside XtransferView throws NullPointerException.
    target.transferView = null;
    target.transferFee = null;
    target.transferMoney = null;
    target.referenceRate = null;
    target.receiveView = null;
    target.startTransferLayout = null;
    target.startTransferText = null;
    target.refreshImage = null;
    target.keyboardView = null;
    target.loadingLayout = null;
    target.xtransferTop = null;
  }
}
