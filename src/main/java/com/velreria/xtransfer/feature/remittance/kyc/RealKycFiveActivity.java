/*
 * Runs the KYC steps as stacked views inside one screen, each reporting back through a listener
 * this activity implements, so the activity alone decides which step comes next. The document
 * choice sets certType and country, the details form fills record, and the photo step supplies
 * front, reverse and complex. onPhotosUploaded then opens an address or visa step, or calls
 * submitKyc directly. submitKyc hands the collected state to the presenter, whose onKycResult may
 * ask for proof of income or a bank account before the review page ends the flow. Later steps read
 * what earlier ones stored, so the steps must keep this order.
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
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.KycResponse;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycEurMessageView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycEurVisaDialogListener;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageAudResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageEurVisaView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessagePassportView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageResidentialAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycMessageView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.message.KycPassportAddressView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.KycTakePhotoView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceTypeSelectView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.residence_card.JPYResidenceView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.select.SelectCertificateView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo.SupplementAudBankInfoView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.bankinfo.SupplementJpyBankInfoView;
import com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome.SourceOfIncomeView;
import com.velreria.xtransfer.feature.ui.ReviewView;

import java.util.List;

/**
 * The native KYC flow: choose the document (and country), enter its details (or, for a Japanese
 * residence card, the card's details and status), take the ID photos, give the address where the
 * currency asks for one, and submit; the review page closes the flow with result 556
 * (KEY_KYC_IS_SUCCESS). Extras: channel, out_channel, transfer_symbol, receive_symbol, orderno.
 */
public class RealKycFiveActivity extends BaseActivity implements KycView,
        SelectCertificateView.CertificateListener, KycMessageView.Listener,
        JPYResidenceView.ResidenceViewListener, JPYResidenceTypeSelectView.SelectListener,
        KycTakePhotoView.PhotoActionListener, KycMessageAudResidentialAddressView.ResidentialAddressListener,
        KycMessageResidentialAddressView.ResidentialAddressListener, SourceOfIncomeView.Listener,
        KycMessageEurVisaView.VisaActionListener, SupplementJpyBankInfoView.FlowListener,
        SupplementAudBankInfoView.ExitDialogListener, ReviewView.ReviewViewListener {

    /**
     * The result code onSkip passes to setResult; every way out of the review page (back,
     * continue, skip) ends there.
     */
    public static final int RESULT_KYC_SUCCESS = 556;

    SelectCertificateView selectCertificateView;
    JPYResidenceView jpyResidenceView;
    JPYResidenceTypeSelectView jpyResidenceTypeSelectView;
    KycTakePhotoView kycTakePhotoView;
    /**
     * Holds one details form per typed document; showMessageView hides every child and shows only
     * the one for the chosen code.
     */
    FrameLayout kycMessageLayout;
    /**
     * Visible only while a passport's proof-of-address step is open; onActivityResult and
     * onBackPressed test this visibility so that image results and back presses reach that step
     * first.
     */
    FrameLayout kycPassportAddressLayout;
    ReviewView reviewView;
    KycMessageAudResidentialAddressView audResidenceAddress;
    /**
     * Container for the bank-account step, made visible by onKycResult and hidden again by onExit.
     */
    FrameLayout supplementBankInfoView;
    KycMessageResidentialAddressView kycMessageResidentialAddressView;
    SourceOfIncomeView sourceOfIncomeView;
    KycMessageEurVisaView eurVisaView;
    SupplementAudBankInfoView audBankInfoView;
    SupplementJpyBankInfoView jpyBankInfoView;
    KycPassportAddressView passportAddressView;

    private Unbinder unbinder;
    private KycPresenter presenter;
    /**
     * The form last opened by showMessageView, null until a typed document has been chosen;
     * onBackPressed checks for null before using it.
     */
    private KycMessageView messageView;

    private String channel, outChannel, sellCur, buyCur, orderNo;
    /**
     * Set in onCertificateSubmitted and read by every later step, up to submitKyc.
     */
    private String certType, country;
    /**
     * Set only for the Japanese residence card (onNextClicked) or from the photo step's result;
     * otherwise it stays null when handed to the photo view and the presenter.
     */
    private JapanVisaStatus japanVisaStatus;
    /**
     * Null for documents read from photos alone, because showMessageView's default branch clears
     * it; onFinish, onPhotosUploaded and onKycResult test for null and then skip the address, visa
     * and income steps.
     */
    private KycRecord record;
    /**
     * Kept from onPhotosUploaded so that a later address, visa or income step can still submit the
     * same photos through submitKyc.
     */
    private String front = "", reverse = "", complex = "";
    /**
     * Count from the last onKycResult, replayed by onExit after the bank step.
     */
    private int kycTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_real_kyc_five);
        // Binding must come before any view field is used below; onDestroy undoes it.
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        channel = intent.getStringExtra("channel");
        outChannel = intent.getStringExtra("out_channel");
        sellCur = intent.getStringExtra("transfer_symbol");
        buyCur = intent.getStringExtra("receive_symbol");
        orderNo = intent.getStringExtra("orderno");
        presenter = new KycPresenter(this);

        selectCertificateView.setListener(this);
        jpyResidenceView.setListener(this);
        jpyResidenceTypeSelectView.setListener(this);
        kycTakePhotoView.setListener(this);
        audResidenceAddress.setListener(this);
        kycMessageResidentialAddressView.setListener(this);
        sourceOfIncomeView.setListener(this);
        reviewView.setListener(this);
        // These four views are looked up directly, and each is given this activity or an inner
        // listener before the flow starts.
        eurVisaView = findViewById(R.id.view_kyc_eur_visa);
        eurVisaView.setListener(this);
        audBankInfoView = findViewById(R.id.supplement_aud_bank_info);
        audBankInfoView.setListener(this);
        jpyBankInfoView = findViewById(R.id.supplement_jpy_bank_info);
        jpyBankInfoView.setListener(this);
        passportAddressView = findViewById(R.id.kyc_passport_address);
        // Proof-of-address step for a passport: when its images change, they are stored on record
        // and the identity photo upload that onFinish held back then runs.
        passportAddressView.setListener(new KycPassportAddressView.KycPassportAddressListener() {
            @Override
            public void onBack() {
                kycPassportAddressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onImagesChanged(List<String> uploadedImages) {
                // record is non-null here, because onFinish opens this layout only when record !=
                // null.
                record.setResidenceAuImages(uploadedImages.toArray(new String[0]));
                kycPassportAddressLayout.setVisibility(View.GONE);
                kycTakePhotoView.submitIdentityPhotos();
            }
        });
        // Opens the first step, the document choice, for the order's currency pair; the last two
        // arguments are left empty.
        selectCertificateView.updateCurrencies(sellCur, buyCur, "", "");
    }

    // ---- document choice

    @Override
    public void onBack() {
        // Every listener that declares onBack lands here, and going through onBackPressed closes
        // only the top-most open step instead of leaving the screen.
        onBackPressed();
    }

    @Override
    public void onCertificateSubmitted(String cardTypeCode) {
        certType = cardTypeCode;
        country = selectCertificateView.getCountry();
        // The Japanese residence card has its own details form and status list; every other code
        // goes through showMessageView.
        if (TextUtils.equals("JapanResidence", cardTypeCode)) {
            jpyResidenceView.show();
        } else {
            showMessageView(cardTypeCode);
        }
    }

    @Override
    public void onAddressCertificateSubmitted(String cardTypeCode) {
        // A proof-of-address document takes exactly the same path as an identity document.
        onCertificateSubmitted(cardTypeCode);
    }

    @Override
    public void onTokenReceived(String token) {
    }

    /**
     * Passports and driving licences are typed in first; an ID card or other residence document
     * is read from its photos alone.
     */
    private void showMessageView(String type) {
        int id;
        // Maps each typed document to its form; for example, "TYPE_EUR_RESIDENCE" and
        // "TYPE_NATIONAL_IDCARD" share the kyc_message_eur form.
        switch (type) {
            case "passport":
                id = R.id.kyc_message_passport;
                break;
            case "driver":
                id = R.id.kyc_message_driver;
                break;
            case "TYPE_EUR_PASSPORT":
                id = R.id.kyc_message_eur_passport;
                break;
            case "TYPE_NATIONAL_IDCARD":
            case "TYPE_EUR_RESIDENCE":
                id = R.id.kyc_message_eur;
                break;
            // Any other code skips typed details: clearing record makes onFinish and
            // onPhotosUploaded skip their address steps, and no earlier details are sent with this
            // document.
            default:
                record = null;
                takePhotos();
                return;
        }
        // Hides all forms so that switching documents never leaves a previous form showing under
        // the new one.
        for (int i = 0; i < kycMessageLayout.getChildCount(); i++) {
            kycMessageLayout.getChildAt(i).setVisibility(View.GONE);
        }
        messageView = kycMessageLayout.findViewById(id);
        messageView.setListener(this);
        // The passport form first shows a note for the sell currency, and the EUR form takes its
        // title from the document code.
        if (messageView instanceof KycMessagePassportView) {
            ((KycMessagePassportView) messageView).showNoteDialog(sellCur);
        } else if (messageView instanceof KycEurMessageView) {
            ((KycEurMessageView) messageView).setTitle(type);
        }
        kycMessageLayout.setVisibility(View.VISIBLE);
        messageView.show(country, type);
    }

    // ---- identity details

    @Override
    public void onBackClick() {
        messageView.hide();
    }

    /**
     * needPhoto false means the form already holds the passport photos, so they go straight to
     * onPhotosUploaded and the photo step is skipped.
     */
    @Override
    public void onSubmit(KycRecord kycRecord, boolean needPhoto, String passportFrontPhoto,
                         String passportBackPhoto, String passportComplexPhoto) {
        record = kycRecord;
        if (needPhoto) {
            takePhotos();
        } else {
            onPhotosUploaded(passportFrontPhoto, passportBackPhoto, passportComplexPhoto);
        }
    }

    // ---- Japanese residence card

    @Override
    public void onQualificationSelected(String selectedName) {
        // Opens the status list with the current value preselected; onItemSelected writes the
        // choice back and closes the list.
        jpyResidenceTypeSelectView.showWithSelection(selectedName);
    }

    @Override
    public void onItemSelected(String keyName) {
        jpyResidenceView.setQualificationViewValue(keyName);
        jpyResidenceTypeSelectView.hide();
    }

    @Override
    public void onNextClicked(JapanVisaStatus jpEResidenceStatus) {
        // Keeps the card's status for the photo step and for submitKyc.
        japanVisaStatus = jpEResidenceStatus;
        takePhotos();
    }

    // ---- photos

    private void takePhotos() {
        // Both japanVisaStatus and record may be null here, depending on the document chosen.
        kycTakePhotoView.setJpyResidenceInfo(japanVisaStatus);
        kycTakePhotoView.setKycMessage(record);
        kycTakePhotoView.showWithType(certType, country, sellCur, buyCur, channel, outChannel, country, true);
    }

    @Override
    public void back() {
        kycTakePhotoView.handleBack();
    }

    /**
     * The flow leaves the last upload to the host (driving licence, one-photo AUD passport); the
     * passport, which shows no address, first takes the photos of a proof of address.
     */
    @Override
    public void onFinish() {
        // For example, certType "passport" with a typed record opens the address step, while
        // "driver", or a passport read from photos alone, uploads straight away.
        if (TextUtils.equals("passport", certType) && record != null) {
            kycPassportAddressLayout.setVisibility(View.VISIBLE);
            passportAddressView.show2();
        } else {
            kycTakePhotoView.submitIdentityPhotos();
        }
    }

    @Override
    public void onSubmit(JapanVisaStatus statusInfo, KycRecord kycRecord, String type, String p1, String p2,
                         String p3, String p4, String channelMsg, String sourceCodeMsg, String currencyMsg,
                         String referenceCodeMsg) {
        // Only the first three photos are carried on, as front, reverse and complex.
        japanVisaStatus = statusInfo;
        record = kycRecord;
        onPhotosUploaded(p1, p2, p3);
    }

    /**
     * AUD asks for the residential address before the submission, a Chinese passport for EUR the
     * visa and the address in Europe, an EU ID card or residence permit the address (its country
     * preset to the document's); the others submit at once.
     */
    private void onPhotosUploaded(String front, String reverse, String complex) {
        this.front = front;
        this.reverse = reverse;
        this.complex = complex;
        // Order matters. AUD is tested first, so an AUD order always gets the AUD address form
        // whatever the document. TYPE_EUR_PASSPORT is tested before EUR, so such a passport on a
        // EUR order gets the visa step instead of the plain address form.
        if (TextUtils.equals("AUD", sellCur) && record != null) {
            audResidenceAddress.showWithInfo(record);
        } else if (TextUtils.equals("TYPE_EUR_PASSPORT", certType) && record != null) {
            eurVisaView.bindData(record, sellCur, country);
        } else if (TextUtils.equals("EUR", sellCur) && record != null) {
            // Presets the address country by storing the document's country in complex before the
            // form opens.
            record.setComplex(country);
            kycMessageResidentialAddressView.show(record, sellCur);
        } else {
            // Reached by every other currency, and whenever record is null.
            submitKyc();
        }
    }

    /**
     * The record's complex slot carries the document's country.
     */
    private void submitKyc() {
        // Writes country into complex again on every submit, whichever step last supplied record.
        if (record != null) {
            record.setComplex(country);
        }
        // All collected state goes to the presenter first, and only then is the submit started, so
        // the presenter is never asked to submit before it has been given this data.
        presenter.setKycData(japanVisaStatus, record, certType, front, reverse, complex,
                orderNo, channel, outChannel, sellCur, buyCur);
        presenter.submitKyc(this);
    }

    // ---- addresses

    @Override
    public void onAddressSubmitted(ResidentialAddress result) {
        // The address is handed to the presenter together with the order's channel, currencies and
        // number; this method itself does not call submitKyc.
        presenter.submitResidentialAddress(this, result, orderNo, channel, outChannel, sellCur, buyCur);
    }

    @Override
    public void onAddressUpdated(KycRecord info, String... otherArgs) {
        record = info;
        submitKyc();
    }

    @Override
    public void onSubmit(KycRecord kycInfo) {
        // Visa step finished: its view is closed before the record it returned is submitted.
        record = kycInfo;
        eurVisaView.hide();
        submitKyc();
    }

    /**
     * Images picked or taken for the visa, the proof of address or the proof of income.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks reach a step; a cancelled or failed pick is ignored here.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Visa codes are tested first, so visa images never reach the address or income steps.
        if (requestCode == KycEurVisaDialogListener.REQUEST_ALBUM || requestCode == KycEurVisaDialogListener.REQUEST_CAMERA) {
            eurVisaView.setVisaImage(data);
        } else if (kycPassportAddressLayout.getVisibility() == View.VISIBLE) {
            if (requestCode == 1004 || requestCode == 1006) {
                passportAddressView.onImageResult(data);
            } else {
                passportAddressView.onRequestImageResult(data);
            }
        } else if (requestCode == 1004 || requestCode == 1006) {
            sourceOfIncomeView.addImage(data);
        } else if (requestCode == 1005 || requestCode == 1007) {
            sourceOfIncomeView.replaceImage(data);
        }
    }

    @Override
    public void onAddressConfirmed(KycRecord data) {
        record = data;
        submitKyc();
    }

    /**
     * Back closes the top-most step; on the document choice it leaves the flow.
     */
    @Override
    public void onBackPressed() {
        // Back on the review page counts as finishing and returns the success result through
        // onSkip.
        if (reviewView.isShowing()) {
            onSkip();
        } else if (eurVisaView.getVisibility() == View.VISIBLE) {
            eurVisaView.hide();
        } else if (kycPassportAddressLayout.getVisibility() == View.VISIBLE) {
            kycPassportAddressLayout.setVisibility(View.GONE);
        } else if (jpyBankInfoView.handleBackPress() || audBankInfoView.showExitDialogIfVisible()
                || kycTakePhotoView.handleBack() || sourceOfIncomeView.hideIfIdle()
                || audResidenceAddress.handleBack() || kycMessageResidentialAddressView.dismissIfIdle()
                || jpyResidenceTypeSelectView.hideIfVisible() || jpyResidenceView.hideIfVisible()
                || selectCertificateView.dismissCountrySelector()) {
            return;
        } else if (messageView != null && messageView.getVisibility() == View.VISIBLE) {
            messageView.hide();
        } else {
            // Nothing is open beyond the document choice, so back leaves the activity.
            super.onBackPressed();
        }
    }

    // ---- proof of income

    @Override
    public void onImagesChanged(List<String> images) {
        // The income images are handed to the presenter before submitKyc resends the same record
        // and photos.
        presenter.setIncome(new Income(images.toArray(new String[0])));
        sourceOfIncomeView.hide();
        submitKyc();
    }

    // ---- result

    /**
     * The server may ask for the proof of income, or for the bank account that pays the order
     * (AUD, JPY; the account goes up as the order's native payment: channel, "obank", order,
     * currencies), before the review.
     */
    @Override
    public void onKycResult(String action, int completeNumberOfTimes) {
        // Any response ends the address form's loading state, whichever step sent the request.
        audResidenceAddress.hideLoading();
        kycTime = completeNumberOfTimes;
        // Proof of income is asked for only when a typed record exists; with a photo-only
        // document, this action falls through to the review page.
        if (TextUtils.equals(KycResponse.NEED_ADD_KYC_IMAGE, action) && record != null) {
            sourceOfIncomeView.showWithFolder(country);
        } else if (TextUtils.equals(KycResponse.NEED_ADD_BANK, action)) {
            supplementBankInfoView.setVisibility(View.VISIBLE);
            String quit = getString(R.string.xtransfer_supplement_isexit_message);
            // JPY uses the Japanese bank flow; any other sell currency, not only AUD, gets the AUD
            // page.
            if (TextUtils.equals("JPY", sellCur)) {
                jpyBankInfoView.startAccountFlow(channel, "", orderNo, sellCur, buyCur, quit);
            } else {
                audBankInfoView.enterPage(channel, "", orderNo, sellCur, buyCur, quit);
            }
        } else {
            // Any other action, including NONE from onExit, shows the review with the server's
            // completion count.
            reviewView.showReviewStatus(getString(R.string.xtransfer_kyc_title), sellCur, buyCur, completeNumberOfTimes);
        }
    }

    @Override
    public void onComplete() {
        onExit();
    }

    @Override
    public void onExit() {
        // Hides the bank container, then replays onKycResult with NONE and the saved count, which
        // reaches the review page as long as NONE is neither of the two request actions.
        supplementBankInfoView.setVisibility(View.GONE);
        onKycResult(KycResponse.NONE, kycTime);
    }

    @Override
    public void onCancel() {
        onExit();
    }

    @Override
    public void showError(String errorMsg) {
        // Shows a fixed network-error text whatever errorMsg holds, after stopping loading.
        hideLoading();
        Toast.makeText(this, R.string.base_error_network_tips, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoading() {
        audResidenceAddress.hideLoading();
        // Also clears the photos held by the photo view, so after an error they must be taken
        // again.
        kycTakePhotoView.clearPhotos();
    }

    @Override
    public void onSkip() {
        // The only place a result is set: KEY_KYC_IS_SUCCESS true with RESULT_KYC_SUCCESS, reached
        // from the review's skip, continue or back.
        Intent data = new Intent();
        data.putExtra("KEY_KYC_IS_SUCCESS", true);
        setResult(RESULT_KYC_SUCCESS, data);
        finish();
    }

    @Override
    public void onContinue() {
        onSkip();
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the views are unbound, then lets the base class finish.
        presenter.stop();
        unbinder.unbind();
        super.onDestroy();
    }
}
