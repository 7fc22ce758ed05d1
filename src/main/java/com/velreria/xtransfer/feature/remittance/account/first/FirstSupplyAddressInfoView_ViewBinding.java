/*
 * Binds the twelve child views of a FirstSupplyAddressInfoView layout to its package-visible
 * fields using ButterKnife and clears them again. The constructor looks each view up by resource
 * id and class and assigns it to the target, and unbind() nulls the same twelve fields and drops
 * the target. Because the form's onLayoutChange tests submit for null, layout passes after
 * unbind() leave the button alone. A binding can be cleared only once.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

public class FirstSupplyAddressInfoView_ViewBinding implements Unbinder {
  private FirstSupplyAddressInfoView target;

  @UiThread
  public FirstSupplyAddressInfoView_ViewBinding(FirstSupplyAddressInfoView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", StandardTitleView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.text2, "field 'subTitle'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", AccountItemView.class);
    // The item2 id is bound to addressItem, while item1 keeps its plain name.
    target.addressItem = Utils.findRequiredViewAsType(source, R.id.item2, "field 'addressItem'", AccountItemView.class);
    target.extraMessages = Utils.findRequiredViewAsType(source, R.id.extra_messages, "field 'extraMessages'", LinearLayout.class);
    target.provinceItem = Utils.findRequiredViewAsType(source, R.id.province, "field 'provinceItem'", AccountItemView.class);
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityItem'", AccountItemView.class);
    target.postalCode = Utils.findRequiredViewAsType(source, R.id.postCode, "field 'postalCode'", AccountItemView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", SubmitButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSupplyAddressInfoView target = this.target;
    // The target is cleared before the fields, so a repeated unbind() throws here rather than
    // nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.title = null;
    target.subTitle = null;
    target.item1 = null;
    target.addressItem = null;
    target.extraMessages = null;
    target.provinceItem = null;
    target.cityItem = null;
    target.postalCode = null;
    target.tipsLayout = null;
    target.tips = null;
    target.submit = null;
  }
}
