/*
 * Binds the child views of a FirstJpyAccountView layout to its fields using ButterKnife and clears
 * them again. The constructor fills all nine fields from the source view by resource id, and
 * unbind() nulls the same fields and the target reference. The binding is meant to be used once:
 * after unbind() it holds no target.
 */
package com.velreria.xtransfer.feature.remittance.account.first;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;
import com.velreria.xtransfer.feature.ui.SubmitButton;

public class FirstJpyAccountView_ViewBinding implements Unbinder {
  private FirstJpyAccountView target;

  /**
   * Each lookup fails with an exception carrying the quoted field description if the id is missing
   * from source or the view is not of the given class, so the layout must contain all nine ids.
   */
  @UiThread
  public FirstJpyAccountView_ViewBinding(FirstJpyAccountView target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.standard_title_view, "field 'titleView'", StandardTitleView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text1, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.text2, "field 'subTitle'", TextView.class);
    target.nameItem = Utils.findRequiredViewAsType(source, R.id.item1, "field 'nameItem'", AccountItemView.class);
    target.bankItem = Utils.findRequiredViewAsType(source, R.id.item2, "field 'bankItem'", AccountItemView.class);
    target.subbranchItem = Utils.findRequiredViewAsType(source, R.id.item3, "field 'subbranchItem'", AccountItemView.class);
    target.accountNumItem = Utils.findRequiredViewAsType(source, R.id.item4, "field 'accountNumItem'", AccountItemView.class);
    target.categoryItem = Utils.findRequiredViewAsType(source, R.id.item5, "field 'categoryItem'", AccountItemView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", SubmitButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstJpyAccountView target = this.target;
    // The target reference is read and cleared before the fields are nulled, so a second unbind()
    // call reaches this check and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.title = null;
    target.subTitle = null;
    target.nameItem = null;
    target.bankItem = null;
    target.subbranchItem = null;
    target.accountNumItem = null;
    target.categoryItem = null;
    target.submit = null;
  }
}
