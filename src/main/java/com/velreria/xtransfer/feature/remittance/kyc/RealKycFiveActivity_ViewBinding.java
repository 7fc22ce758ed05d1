/*
 * Binds eleven views of RealKycFiveActivity by resource id and clears them on unbind, in the same
 * way as the RealKycActivity binding. Compared with that binding, it drops the
 * PhotoIdentityInformationView and adds a KycTakePhotoView and a
 * KycMessageAudResidentialAddressView. Shared ids go to fields of the same names, except that
 * view_supplement_bankinfo goes to supplementBankInfoView here. The constructor must run before
 * the fields are read, and unbind can run only once.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageAudResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.KycTakePhotoView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceTypeSelectView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCertificateView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome.SourceOfIncomeView;
import com.velreria.xtransfer.feature.ui.ReviewView;

/**
 * Holds the activity only until unbind; a null target means the binding has already been cleared.
 */
public class RealKycFiveActivity_ViewBinding implements Unbinder {
  private RealKycFiveActivity target;

  /**
   * Each lookup throws if its id is absent from source or bound to another view type, so the
   * layout must provide all eleven ids, including view_kyc_take_photo and
   * view_aud_residence_address.
   */
  @UiThread
  public RealKycFiveActivity_ViewBinding(RealKycFiveActivity target, View source) {
    this.target = target;

    target.selectCertificateView = Utils.findRequiredViewAsType(source, R.id.view_select_certificate, "field 'selectCertificateView'", SelectCertificateView.class);
    target.jpyResidenceView = Utils.findRequiredViewAsType(source, R.id.view_residence_jpy, "field 'jpyResidenceView'", JPYResidenceView.class);
    target.jpyResidenceTypeSelectView = Utils.findRequiredViewAsType(source, R.id.view_jpy_residence_type_select, "field 'jpyResidenceTypeSelectView'", JPYResidenceTypeSelectView.class);
    target.kycTakePhotoView = Utils.findRequiredViewAsType(source, R.id.view_kyc_take_photo, "field 'kycTakePhotoView'", KycTakePhotoView.class);
    target.kycMessageLayout = Utils.findRequiredViewAsType(source, R.id.view_kyc_message, "field 'kycMessageLayout'", FrameLayout.class);
    target.kycPassportAddressLayout = Utils.findRequiredViewAsType(source, R.id.view_kyc_passport_address, "field 'kycPassportAddressLayout'", FrameLayout.class);
    target.reviewView = Utils.findRequiredViewAsType(source, R.id.view_kyc_review, "field 'reviewView'", ReviewView.class);
    target.audResidenceAddress = Utils.findRequiredViewAsType(source, R.id.view_aud_residence_address, "field 'audResidenceAddress'", KycMessageAudResidentialAddressView.class);
    target.supplementBankInfoView = Utils.findRequiredViewAsType(source, R.id.view_supplement_bankinfo, "field 'supplementBankInfoView'", FrameLayout.class);
    target.kycMessageResidentialAddressView = Utils.findRequiredViewAsType(source, R.id.view_residential_address, "field 'kycMessageResidentialAddressView'", KycMessageResidentialAddressView.class);
    target.sourceOfIncomeView = Utils.findRequiredViewAsType(source, R.id.view_source_of_income, "field 'sourceOfIncomeView'", SourceOfIncomeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealKycFiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all eleven fields, so the activity stops pointing at views from the unbound layout.
    target.selectCertificateView = null;
    target.jpyResidenceView = null;
    target.jpyResidenceTypeSelectView = null;
    target.kycTakePhotoView = null;
    target.kycMessageLayout = null;
    target.kycPassportAddressLayout = null;
    target.reviewView = null;
    target.audResidenceAddress = null;
    target.supplementBankInfoView = null;
    target.kycMessageResidentialAddressView = null;
    target.sourceOfIncomeView = null;
  }
}
