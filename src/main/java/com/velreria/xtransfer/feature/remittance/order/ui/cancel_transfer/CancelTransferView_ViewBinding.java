/*
 * Binds the nine views of CancelTransferView by id: the scroll container, title, reason list, text
 * field, cancel button, its label, loading icon, counter and text-input container. The constructor
 * writes them into the target's package-private fields. unbind() nulls them all and forgets the
 * target, so it can run only once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.cancel_transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;

public class CancelTransferView_ViewBinding implements Unbinder {
  private CancelTransferView target;

  @UiThread
  public CancelTransferView_ViewBinding(CancelTransferView target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.refundTitle = Utils.findRequiredViewAsType(source, R.id.refund_title, "field 'refundTitle'", TextView.class);
    target.reasonList = Utils.findRequiredViewAsType(source, R.id.resonlist, "field 'reasonList'", ListView.class);
    target.reasonEdit = Utils.findRequiredViewAsType(source, R.id.reason_edit, "field 'reasonEdit'", EditText.class);
    target.cancelLayout = Utils.findRequiredViewAsType(source, R.id.cancel_button_layout, "field 'cancelLayout'", RelativeLayout.class);
    target.cancelText = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'cancelText'", TextView.class);
    target.cancelLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'cancelLoading'", RotateImage.class);
    target.wordSum = Utils.findRequiredViewAsType(source, R.id.word_sum, "field 'wordSum'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelTransferView target = this.target;
    // A repeated unbind() finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.refundTitle = null;
    target.reasonList = null;
    target.reasonEdit = null;
    target.cancelLayout = null;
    target.cancelText = null;
    target.cancelLoading = null;
    target.wordSum = null;
    // After unbind, the view's handlers that touch these fields would see null.
    target.contentLayout = null;
  }
}
