/*
 * Drives the native KYC steps through several views that all report back to this activity. The
 * certificate choice leads to the residence form, to the passport or driver message form, or
 * straight to the photo step, and each path ends in submitKyc. The state later steps need is kept
 * in fields, so a step that skips a form relies on what earlier steps set or cleared. KycPresenter
 * sends the data and answers through onKycResult or showError, and the review view then leads to
 * onSkip, the only path that sets a result.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.entity.Income;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.PhotoIdentityInformationView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceTypeSelectView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCertificateView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome.SourceOfIncomeView;
import com.velreria.xtransfer.feature.ui.ReviewView;

import java.util.ArrayList;
import java.util.List;

/**
 * The earlier native KYC flow, before RealKycFiveActivity: the same steps, with the photo screen
 * hosted directly (front, then back) instead of through KycTakePhotoView's sample pages. Same
 * extras and the same result 556 (KEY_KYC_IS_SUCCESS).
 */
public class RealKycActivity extends BaseActivity implements KycView,
        SelectCertificateView.CertificateListener, KycMessageView.Listener,
        JPYResidenceView.ResidenceViewListener, JPYResidenceTypeSelectView.SelectListener,
        PhotoIdentityInformationView.PhotoIdentityListener,
        KycMessageResidentialAddressView.ResidentialAddressListener, SourceOfIncomeView.Listener,
        ReviewView.ReviewViewListener {

    SelectCertificateView selectCertificateView;
    JPYResidenceView jpyResidenceView;
    JPYResidenceTypeSelectView jpyResidenceTypeSelectView;
    FrameLayout kycMessageLayout;
    FrameLayout kycPassportAddressLayout;
    PhotoIdentityInformationView photo;
    ReviewView reviewView;
    FrameLayout supplementBankinfoView;
    KycMessageResidentialAddressView kycMessageResidentialAddressView;
    SourceOfIncomeView sourceOfIncomeView;

    private Unbinder unbinder;
    private KycPresenter presenter;
    private KycMessageView messageView;

    /**
     * Read from the launch Intent once in onCreate and passed unchanged to every submit.
     */
    private String channel, outChannel, sellCur, buyCur, orderNo;
    /**
     * Set in onCertificateSubmitted and read by confirm and submitKyc; certType decides whether
     * the photo step asks for a back side.
     */
    private String certType, country;
    /**
     * Set only by onNextClicked from the residence form.
     */
    private JapanVisaStatus japanVisaStatus;
    /**
     * Null until a message or address form submits its data.
     */
    private KycRecord record;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_real_kyc);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        channel = intent.getStringExtra("channel");
        outChannel = intent.getStringExtra("out_channel");
        sellCur = intent.getStringExtra("transfer_symbol");
        buyCur = intent.getStringExtra("receive_symbol");
        orderNo = intent.getStringExtra("orderno");
        // The presenter gets this activity as its KycView, so its answers come back through
        // onKycResult, showError and hideLoading.
        presenter = new KycPresenter(this);

        // All step listeners are set before the first view appears, so no callback is lost.
        selectCertificateView.setListener(this);
        jpyResidenceView.setListener(this);
        jpyResidenceTypeSelectView.setListener(this);
        photo.setListener(this);
        kycMessageResidentialAddressView.setListener(this);
        sourceOfIncomeView.setListener(this);
        reviewView.setListener(this);
        // Shows the certificate list for the sell and buy currencies, which starts the flow.
        selectCertificateView.updateCurrencies(sellCur, buyCur, "", "");
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onCertificateSubmitted(String cardTypeCode) {
        certType = cardTypeCode;
        country = selectCertificateView.getCountry();
        // Cleared so a record from an earlier certificate choice is not sent with this one.
        record = null;
        // Example: "JapanResidence" opens the residence form, "passport" or "driver" the matching
        // message form, and any other code goes straight to the front photo.
        if (TextUtils.equals("JapanResidence", cardTypeCode)) {
            jpyResidenceView.show();
        } else if (TextUtils.equals("passport", cardTypeCode) || TextUtils.equals("driver", cardTypeCode)) {
            // Both message views live inside kycMessageLayout; the one found here becomes
            // messageView, which onBackClick and the back key later hide.
            messageView = kycMessageLayout.findViewById(TextUtils.equals("passport", cardTypeCode)
                    ? R.id.kyc_message_passport : R.id.kyc_message_driver);
            messageView.setListener(this);
            kycMessageLayout.setVisibility(View.VISIBLE);
            messageView.show(country, cardTypeCode);
        } else {
            showPhotoStep(1);
        }
    }

    @Override
    public void onAddressCertificateSubmitted(String cardTypeCode) {
        onCertificateSubmitted(cardTypeCode);
    }

    @Override
    public void onTokenReceived(String token) {
    }

    @Override
    public void onBackClick() {
        messageView.hide();
    }

    @Override
    public void onSubmit(KycRecord kycRecord, boolean needPhoto, String passportFrontPhoto,
                         String passportBackPhoto, String passportComplexPhoto) {
        record = kycRecord;
        // needPhoto sends the user on to the document photo; otherwise the three passport photos
        // already chosen in the form are submitted at once.
        if (needPhoto) {
            showPhotoStep(1);
        } else {
            submitKyc(passportFrontPhoto, passportBackPhoto, passportComplexPhoto);
        }
    }

    @Override
    public void onQualificationSelected(String selectedName) {
        jpyResidenceTypeSelectView.showWithSelection(selectedName);
    }

    @Override
    public void onItemSelected(String keyName) {
        // The chosen residence type is written into the form before the picker closes.
        jpyResidenceView.setQualificationViewValue(keyName);
        jpyResidenceTypeSelectView.hide();
    }

    @Override
    public void onNextClicked(JapanVisaStatus jpEResidenceStatus) {
        japanVisaStatus = jpEResidenceStatus;
        showPhotoStep(1);
    }

    /**
     * Step 1 is the front of the document, step 2 its back.
     */
    private void showPhotoStep(int step) {
        // Five texts in the position order the view expects; only the second changes between step
        // 1 and step 2.
        ArrayList<String> texts = new ArrayList<>();
        texts.add(getString(R.string.xtransfer_shoot_card));
        texts.add(getString(step == 1 ? R.string.xtransfer_photo_prompt : R.string.xtransfer_hand_photo_prompt));
        texts.add(getString(R.string.xc_00185));
        texts.add(getString(R.string.xc_00185));
        texts.add(getString(R.string.xc_00186));
        photo.showStep(texts, step, false, false, true, false);
    }

    @Override
    public void confirm() {
        // Example: a non-passport certificate on step one moves to step two for the back; a
        // passport, or any certificate on step two, submits with an empty path where no back photo
        // exists.
        if (photo.isOneStep() && !TextUtils.equals("passport", certType)) {
            showPhotoStep(2);
        } else if (photo.getOnePhotoFile() != null) {
            // The view answers through submitInfo, which carries its photo values on to submitKyc.
            photo.submitWithExtras(japanVisaStatus, record, certType, true, country, channel, outChannel,
                    sellCur, buyCur, photo.getOnePhotoFile().getAbsolutePath(),
                    photo.getTwoPhotoFile() == null ? "" : photo.getTwoPhotoFile().getAbsolutePath(), "");
        }
    }

    @Override
    public void submitInfo(JapanVisaStatus previousStatus, KycRecord nextStatus, String category, String photoOne,
                           String photoTwo, String photoThree, String spouseFullNameEn, String spouseNationality,
                           String spouseFullNameJp, String spouseIdCard, String spousePassport) {
        submitKyc(photoOne, photoTwo, photoThree);
    }

    /**
     * As in RealKycFiveActivity: the document's country rides in the record's complex.
     */
    private void submitKyc(String front, String reverse, String complex) {
        // Without a record the country is not sent this way, as when the certificate went straight
        // to the photo step.
        if (record != null) {
            record.setComplex(country);
        }
        // All gathered state is handed over before submitKyc starts the request, so these two
        // calls must stay in this order.
        presenter.setKycData(japanVisaStatus, record, certType, front, reverse, complex,
                orderNo, channel, outChannel, sellCur, buyCur);
        presenter.submitKyc(this);
    }

    @Override
    public void onAddressConfirmed(KycRecord data) {
        record = data;
        // The address form has no photos, so all three photo values are empty.
        submitKyc("", "", "");
    }

    @Override
    public void onImagesChanged(List<String> images) {
        // The income images reach the presenter before the submit, as an array in list order.
        presenter.setIncome(new Income(images.toArray(new String[0])));
        sourceOfIncomeView.hide();
        submitKyc("", "", "");
    }

    @Override
    public void onKycResult(String action, int completeNumberOfTimes) {
        // Hides the photo loading and shows the review screen with the completion count the
        // presenter reports.
        photo.hideLoading();
        reviewView.showReviewStatus(getString(R.string.xtransfer_kyc_title), sellCur, buyCur, completeNumberOfTimes);
    }

    @Override
    public void showError(String errorMsg) {
        // Loading is hidden first so the page can be used again after the toast.
        hideLoading();
        Toast.makeText(this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        photo.hideLoading();
    }

    @Override
    public void onBackPressed(boolean hasImage) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The review screen exits with success; otherwise the overlays are asked in the order
        // listed, and the first one that handles back stops the chain.
        if (reviewView.isShowing()) {
            onSkip();
        } else if (photo.handleBack() || sourceOfIncomeView.hideIfIdle()
                || kycMessageResidentialAddressView.dismissIfIdle()
                || jpyResidenceTypeSelectView.hideIfVisible() || jpyResidenceView.hideIfVisible()
                || selectCertificateView.dismissCountrySelector()) {
            return;
        } else if (messageView != null && messageView.getVisibility() == View.VISIBLE) {
            messageView.hide();
        } else {
            // Reaching here closes without a result, so the caller sees a canceled KYC.
            super.onBackPressed();
        }
    }

    @Override
    public void submitLists(List<String> threeMaterial, List<String> marriageMaterial) {
    }

    @Override
    public void onCaptureRequested() {
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onRetake() {
    }

    @Override
    public void onSkip() {
        Intent data = new Intent();
        data.putExtra("KEY_KYC_IS_SUCCESS", true);
        // RESULT_KYC_SUCCESS comes from RealKycFiveActivity, so both flows return the same code,
        // and the extra here is always true.
        setResult(RealKycFiveActivity.RESULT_KYC_SUCCESS, data);
        finish();
    }

    @Override
    public void onContinue() {
        // Continuing and skipping end alike: both return success and close the page.
        onSkip();
    }

    @Override
    protected void onDestroy() {
        // Stopped before the views are unbound.
        presenter.stop();
        unbinder.unbind();
        super.onDestroy();
    }
}
