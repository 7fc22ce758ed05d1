/*
 * Butter Knife binding for TransferKuBaoView. The constructor looks up six views by id in the
 * source view and assigns them to the matching fields of the target. unbind sets those fields back
 * to null.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_kubao;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferKuBaoFooterView;
import com.velreria.xtransfer.feature.remittance.order.ui.TransferKuBaoHeaderView;

public class TransferKuBaoView_ViewBinding implements Unbinder {
  private TransferKuBaoView target;

  @UiThread
  public TransferKuBaoView_ViewBinding(TransferKuBaoView target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.view_transfer_kubao_header, "field 'headerView'", TransferKuBaoHeaderView.class);
    target.footerView = Utils.findRequiredViewAsType(source, R.id.view_transfer_kubao_footer, "field 'footerView'", TransferKuBaoFooterView.class);
    target.immediateTransferLayout = Utils.findRequiredViewAsType(source, R.id.layout_immediate_transfer, "field 'immediateTransferLayout'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ImageView.class);
    target.transferText = Utils.findRequiredViewAsType(source, R.id.transfer, "field 'transferText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferKuBaoView target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so even a failure partway through leaves
    // this binding marked as already cleared.
    this.target = null;

    target.scrollView = null;
    target.headerView = null;
    target.footerView = null;
    target.immediateTransferLayout = null;
    target.loading = null;
    target.transferText = null;
  }
}
