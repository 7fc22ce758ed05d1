/*
 * Connects the annotated fields of KycMessageResidentialAddressView to views in an inflated
 * hierarchy, in the form ButterKnife expects. The constructor looks up each view by id in source
 * and assigns it directly to the target's package-private field, one lookup per @BindView field.
 * unbind sets every field back to null and drops the target, so it may run only once; a second
 * call throws IllegalStateException.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.base.feature.ui.RotateImage;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.account.detail.AccountItemView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCountryView;
import com.velreria.xtransfer.feature.ui.StandardTitleView;

public class KycMessageResidentialAddressView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is how a repeated unbind is detected.
   */
  private KycMessageResidentialAddressView target;

  @UiThread
  public KycMessageResidentialAddressView_ViewBinding(
      KycMessageResidentialAddressView target, View source) {
    this.target = target;

    // findRequiredView fails if the id is missing from source. The quoted field name identifies
    // the field in that failure message.
    target.kycMessageCl = Utils.findRequiredView(source, R.id.kyc_message_cl, "field 'kycMessageCl'");
    target.kycMessageRoot = Utils.findRequiredView(source, R.id.kyc_message_root, "field 'kycMessageRoot'");
    // The AsType variant also checks that the found view is of the given class before assigning
    // it.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleView'", StandardTitleView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    target.topTips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'topTips'", TextView.class);
    target.subTips = Utils.findRequiredViewAsType(source, R.id.sub_tips, "field 'subTips'", TextView.class);
    target.liveCountry = Utils.findRequiredViewAsType(source, R.id.liveCountry, "field 'liveCountry'", AccountItemView.class);
    target.liveCity = Utils.findRequiredViewAsType(source, R.id.liveCity, "field 'liveCity'", AccountItemView.class);
    target.liveAddress = Utils.findRequiredViewAsType(source, R.id.liveAddress, "field 'liveAddress'", AccountItemView.class);
    target.confirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_layout, "field 'confirmLayout'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RotateImage.class);
    target.selectCountryView = Utils.findRequiredViewAsType(source, R.id.view_select_country, "field 'selectCountryView'", SelectCountryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is taken and this.target cleared before the fields are reset, so the later
    // null assignments still reach the old target.
    KycMessageResidentialAddressView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the target's release skips these views through its null checks instead of
    // releasing them.
    target.kycMessageCl = null;
    target.kycMessageRoot = null;
    target.titleView = null;
    target.scrollView = null;
    target.topTips = null;
    target.subTips = null;
    target.liveCountry = null;
    target.liveCity = null;
    target.liveAddress = null;
    target.confirmLayout = null;
    target.confirm = null;
    target.loading = null;
    target.selectCountryView = null;
  }
}
