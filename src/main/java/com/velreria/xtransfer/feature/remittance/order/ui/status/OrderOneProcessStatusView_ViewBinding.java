/*
 * Connects OrderOneProcessStatusView's fields to the views in source with the matching ids, and
 * releases them again. The constructor assigns each lookup to a field of target; unbind nulls
 * those fields and succeeds only once.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class OrderOneProcessStatusView_ViewBinding implements Unbinder {
  private OrderOneProcessStatusView target;

  @UiThread
  public OrderOneProcessStatusView_ViewBinding(OrderOneProcessStatusView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the
    // description string names the field in that message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.layout_status_left, "field 'leftLayout'", RelativeLayout.class);
    target.statusImage = Utils.findRequiredViewAsType(source, R.id.status_image, "field 'statusImage'", ImageView.class);
    // statusLine is declared as a plain View, so the untyped lookup is enough.
    target.statusLine = Utils.findRequiredView(source, R.id.status_line, "field 'statusLine'");
    target.statusTitle = Utils.findRequiredViewAsType(source, R.id.status_title, "field 'statusTitle'", TextView.class);
    target.statusSubTitleLayout = Utils.findRequiredViewAsType(source, R.id.status_sub_title_layout, "field 'statusSubTitleLayout'", LinearLayout.class);
    target.statusSubTitle = Utils.findRequiredViewAsType(source, R.id.status_sub_title, "field 'statusSubTitle'", TextView.class);
    target.statusSubSubTitle = Utils.findRequiredViewAsType(source, R.id.status_sub_sub_title, "field 'statusSubSubTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOneProcessStatusView target = this.target;
    // target is cleared before the fields so that a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.statusImage = null;
    target.statusLine = null;
    target.statusTitle = null;
    target.statusSubTitleLayout = null;
    target.statusSubTitle = null;
    target.statusSubSubTitle = null;
  }
}
