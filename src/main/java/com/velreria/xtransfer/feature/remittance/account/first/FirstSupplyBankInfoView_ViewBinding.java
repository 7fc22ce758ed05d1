/*
 * Butter Knife binding that assigns FirstSupplyBankInfoView's eleven @BindView fields from views
 * found by id under the given source. findRequiredViewAsType fails at construction if a view is
 * missing or has the wrong type, with the quoted field name in the message. unbind nulls every
 * field and clears the target, so a second unbind throws IllegalStateException.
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

public class FirstSupplyBankInfoView_ViewBinding implements Unbinder {
  private FirstSupplyBankInfoView target;

  @UiThread
  public FirstSupplyBankInfoView_ViewBinding(FirstSupplyBankInfoView target, View source) {
    this.target = target;

    // Each lookup searches the source view tree; the layout must contain every id listed here.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", StandardTitleView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.text2, "field 'subTitle'", TextView.class);
    target.bankItem = Utils.findRequiredViewAsType(source, R.id.item1, "field 'bankItem'", AccountItemView.class);
    target.subbranchItem = Utils.findRequiredViewAsType(source, R.id.item2, "field 'subbranchItem'", AccountItemView.class);
    target.extraMessages = Utils.findRequiredViewAsType(source, R.id.extra_messages, "field 'extraMessages'", LinearLayout.class);
    target.provinceItem = Utils.findRequiredViewAsType(source, R.id.province, "field 'provinceItem'", AccountItemView.class);
    target.cityItem = Utils.findRequiredViewAsType(source, R.id.city, "field 'cityItem'", AccountItemView.class);
    target.tipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'tipsLayout'", LinearLayout.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", SubmitButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstSupplyBankInfoView target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.title = null;
    target.subTitle = null;
    target.bankItem = null;
    target.subbranchItem = null;
    target.extraMessages = null;
    target.provinceItem = null;
    target.cityItem = null;
    target.tipsLayout = null;
    target.tips = null;
    target.submit = null;
  }
}
