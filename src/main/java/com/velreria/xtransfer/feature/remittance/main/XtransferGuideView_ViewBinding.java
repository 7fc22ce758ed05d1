/*
 * Butter Knife-style binder for XtransferGuideView. The constructor finds each child view in the
 * source view by resource id, checks its class and assigns it to the matching package-visible
 * field. unbind clears every one of those fields. Every lookup is required, so a missing id or a
 * view of another class stops binding with an exception that names the field.
 */
package com.velreria.xtransfer.feature.remittance.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;

public class XtransferGuideView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private XtransferGuideView target;

  @UiThread
  public XtransferGuideView_ViewBinding(XtransferGuideView target, View source) {
    this.target = target;

    // The view with id address_image ends up in the field named image; the field name and the
    // layout id don't have to match.
    target.image = Utils.findRequiredViewAsType(source, R.id.address_image, "field 'image'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.tabOne = Utils.findRequiredViewAsType(source, R.id.tab_one, "field 'tabOne'", LinearLayout.class);
    target.oneName = Utils.findRequiredViewAsType(source, R.id.one_name, "field 'oneName'", TextView.class);
    target.oneStatus = Utils.findRequiredViewAsType(source, R.id.one_status, "field 'oneStatus'", TextView.class);
    target.oneSub = Utils.findRequiredViewAsType(source, R.id.one_sub, "field 'oneSub'", TextView.class);
    // oneRow is bound as an ImageView; the guide view shows or hides it together with tab one's
    // enabled state.
    target.oneRow = Utils.findRequiredViewAsType(source, R.id.one_row, "field 'oneRow'", ImageView.class);
    target.tabTwo = Utils.findRequiredViewAsType(source, R.id.tab_two, "field 'tabTwo'", LinearLayout.class);
    target.twoName = Utils.findRequiredViewAsType(source, R.id.two_name, "field 'twoName'", TextView.class);
    target.twoSub = Utils.findRequiredViewAsType(source, R.id.two_sub, "field 'twoSub'", TextView.class);
    target.startTransfer = Utils.findRequiredViewAsType(source, R.id.start_transfer, "field 'startTransfer'", TextView.class);
    target.encryption = Utils.findRequiredViewAsType(source, R.id.encryption, "field 'encryption'", TextView.class);
    // This is the last required lookup, so the guide view's onFinishInflate code can rely on all
    // fields bound here.
    target.curfexSign = Utils.findRequiredViewAsType(source, R.id.curfex_sign, "field 'curfexSign'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XtransferGuideView target = this.target;
    // A repeated unbind throws rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's own reference is cleared first; the local copy still points at the view for the
    // field resets below.
    this.target = null;

    // After these resets, any later guide-view method that touches a bound field would meet null.
    target.image = null;
    target.back = null;
    target.title = null;
    target.subtitle = null;
    target.tabOne = null;
    target.oneName = null;
    target.oneStatus = null;
    target.oneSub = null;
    target.oneRow = null;
    target.tabTwo = null;
    target.twoName = null;
    target.twoSub = null;
    target.startTransfer = null;
    target.encryption = null;
    target.curfexSign = null;
  }
}
