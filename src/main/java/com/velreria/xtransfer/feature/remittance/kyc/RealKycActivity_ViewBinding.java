/*
 * Looks up ten views of RealKycActivity by resource id and assigns each one to a field, then
 * clears all ten on unbind. The constructor needs the inflated layout as source. Unbind can run
 * only once, and after it the activity keeps no references to these views.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.PhotoIdentityInformationView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceTypeSelectView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCertificateView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome.SourceOfIncomeView;
import com.velreria.xtransfer.feature.ui.ReviewView;

/**
 * Holds the activity only until unbind; a null target marks the binding as already used.
 */
public class RealKycActivity_ViewBinding implements Unbinder {
  private RealKycActivity target;

  /**
   * Each lookup fails with an exception if its id is missing from source or the view has a
   * different type, so the layout must contain all ten ids.
   */
  @UiThread
  public RealKycActivity_ViewBinding(RealKycActivity target, View source) {
    this.target = target;

    target.selectCertificateView = Utils.findRequiredViewAsType(source, R.id.view_select_certificate, "field 'selectCertificateView'", SelectCertificateView.class);
    target.jpyResidenceView = Utils.findRequiredViewAsType(source, R.id.view_residence_jpy, "field 'jpyResidenceView'", JPYResidenceView.class);
    target.jpyResidenceTypeSelectView = Utils.findRequiredViewAsType(source, R.id.view_jpy_residence_type_select, "field 'jpyResidenceTypeSelectView'", JPYResidenceTypeSelectView.class);
    target.kycMessageLayout = Utils.findRequiredViewAsType(source, R.id.view_kyc_message, "field 'kycMessageLayout'", FrameLayout.class);
    target.kycPassportAddressLayout = Utils.findRequiredViewAsType(source, R.id.view_kyc_passport_address, "field 'kycPassportAddressLayout'", FrameLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.view_photo, "field 'photo'", PhotoIdentityInformationView.class);
    target.reviewView = Utils.findRequiredViewAsType(source, R.id.view_kyc_review, "field 'reviewView'", ReviewView.class);
    target.supplementBankinfoView = Utils.findRequiredViewAsType(source, R.id.view_supplement_bankinfo, "field 'supplementBankinfoView'", FrameLayout.class);
    target.kycMessageResidentialAddressView = Utils.findRequiredViewAsType(source, R.id.view_residential_address, "field 'kycMessageResidentialAddressView'", KycMessageResidentialAddressView.class);
    target.sourceOfIncomeView = Utils.findRequiredViewAsType(source, R.id.view_source_of_income, "field 'sourceOfIncomeView'", SourceOfIncomeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealKycActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all ten views, even though the activity object itself may
    // still be alive.
    target.selectCertificateView = null;
    target.jpyResidenceView = null;
    target.jpyResidenceTypeSelectView = null;
    target.kycMessageLayout = null;
    target.kycPassportAddressLayout = null;
    target.photo = null;
    target.reviewView = null;
    target.supplementBankinfoView = null;
    target.kycMessageResidentialAddressView = null;
    target.sourceOfIncomeView = null;
  }
}
