/*
 * Sends identity-verification data and a residential address to a remote API and reports each
 * outcome to a KycView. The caller first stores the records, photo values and order values with
 * setKycData, and may add income with setIncome. submitKyc then builds one of three request
 * shapes, depending on which record is non-null, adds the shared URL and session headers, and runs
 * a SubmitKycCall. submitResidentialAddress works the same way with its own call. Both methods
 * treat failures alike: login expiry hides loading, a message containing "10039" opens a
 * one-button dialog, and any other error goes to showError. stop releases both pending calls and
 * dismisses the dialog.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.content.Context;
import android.graphics.Color;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.ui.dialog.TextDialog;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.SubmitResidentialAddressCall;
import com.velreria.xtransfer.feature.remittance.kyc.api.SubmitKycCall;
import com.velreria.xtransfer.feature.remittance.kyc.entity.Income;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycInfo;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.entity.ResidentialAddress;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.KycInfoRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.ResidentialAddressRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.KycResponse;
import velreria.setting.feature.currency.CurrencySettings;

/**
 * 实名认证
 */
public class KycPresenter extends ResponseErrorHandler implements KycContract {

    /**
     * Receives every result, error and loading-end from both submissions; it is set once, in the
     * constructor.
     */
    private KycView view;

    /**
     * The pending KYC submission, if any; each submitKyc releases and replaces it, and stop
     * releases it.
     */
    private SubmitKycCall submitCall;

    /**
     * Kept so that a later error, or stop, can dismiss the dialog already on screen before it is
     * replaced.
     */
    private TextDialog noActivateDialog;

    /**
     * When non-null, this takes precedence over applicantInfo in submitKyc; it is set only through
     * setKycData.
     */
    JapanVisaStatus identityInfo;

    /**
     * submitKyc reads this only when identityInfo is null; setIncome writes into it, so it must be
     * non-null before that call.
     */
    KycRecord applicantInfo;

    /**
     * Copied into every KycInfo that submitKyc builds, whichever branch it takes.
     */
    String certificateType, front, reverse, complex;

    /**
     * The pending residential-address submission, kept apart from submitCall so that each call is
     * released on its own.
     */
    private SubmitResidentialAddressCall residentialAddressCall;

    /**
     * Passed to both request types; setKycData sets them, and submitResidentialAddress sets them
     * again.
     */
    String orderNo, channel, outChannel, sellCurrency, buyCurrency;


    public KycPresenter(KycView view) {
        this.view = view;
    }

    /**
     * Does nothing; all work starts from setKycData and the two submit methods.
     */
    @Override
    public void start() {

    }

    /**
     * Releases both calls and nulls them, so a later submit does not release them a second time;
     * the dialog is dismissed but its field is kept.
     */
    @Override
    public void stop() {
        if (null != submitCall) {
            submitCall.release();
            submitCall = null;
        }
        if (null != residentialAddressCall) {
            residentialAddressCall.release();
            residentialAddressCall = null;
        }
        if (noActivateDialog != null) {
            noActivateDialog.clearListenerAndDismiss();
        }
    }

    /**
     * Dismisses any dialog already open before creating a new one, so only one tracked dialog is
     * on screen at a time.
     */
    private void showNoActivateDialog(Context context) {
        if (noActivateDialog != null) {
            noActivateDialog.clearListenerAndDismiss();
        }
        noActivateDialog = new TextDialog(context,
                context.getResources().getString(R.string.xt_remit_no_activate),
                context.getResources().getString(R.string.xt_remit_no_activate_customer),
                context.getResources().getString(R.string.base_i_know),
                "");
        noActivateDialog.setOkTextColor(Color.parseColor("#4692ff"));
        // Both buttons only dismiss the dialog; neither triggers anything else.
        noActivateDialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                noActivateDialog.dismiss();
            }

            @Override
            public void onCancel() {
                noActivateDialog.dismiss();
            }
        });
        noActivateDialog.show();
    }

    /**
     * Overwrites all eleven stored values; which of identityInfo and applicantInfo is non-null
     * decides the request shape in submitKyc.
     */
    public void setKycData(JapanVisaStatus identityInfo,
                           KycRecord applicantInfo,
                           String certificateType, String front,
                           String reverse, String complex,
                           String orderNo, String channel, String outChannel,
                           String sellCurrency, String buyCurrency) {
        this.identityInfo = identityInfo;
        this.applicantInfo = applicantInfo;
        this.certificateType = certificateType;
        this.front = front;
        this.reverse = reverse;
        this.complex = complex;
        this.orderNo = orderNo;
        this.channel = channel;
        this.outChannel = outChannel;
        this.sellCurrency = sellCurrency;
        this.buyCurrency = buyCurrency;
    }

    /**
     * Writes into the stored applicantInfo, so setKycData must have supplied a non-null one first;
     * submitKyc's applicant branch then copies this income into the request.
     */
    public void setIncome(Income income) {
        applicantInfo.setIncome(income);
    }

    /**
     * Keeps only one submission: any earlier call is released before a new request is built.
     */
    public void submitKyc(Context context) {
        if (null != submitCall) {
            submitCall.release();
            submitCall = null;

        }
        BaseRequest request = null;
        // Branch order matters: if both records are set, identityInfo wins and applicantInfo is
        // ignored, so the request carries the status labels, category, description and code with
        // "JP" as the last argument.
        if (null != identityInfo) {
            KycInfo info = new KycInfo(identityInfo.getLabelEn(), identityInfo.getLabelJa(),
                    identityInfo.getCategory(),
                    identityInfo.getDescription(), identityInfo.getCode(),
                    certificateType, front, reverse,
                    complex, "JP");
            request = new KycInfoRequest(info,
                    orderNo, channel, sellCurrency, buyCurrency, outChannel);
        } else if (null != applicantInfo) {
            // Copies the record's own fields and images next to the photo values from setKycData,
            // then adds income, residential address and visa through setters.
            KycInfo info = new KycInfo(applicantInfo.getExpireDate(), applicantInfo.getName(),
                    applicantInfo.getCertNo(),
                    applicantInfo.getAddress(), applicantInfo.getStatus(),
                    applicantInfo.getCategory(), applicantInfo.getFront(),
                    applicantInfo.getReverse(), "",
                    certificateType, front, reverse,
                    complex, applicantInfo.getComplex(), applicantInfo.getResidenceAuImages());
            info.setIncome(applicantInfo.getIncome());
            info.setResidentialAddress(applicantInfo.getResidentialAddress());
            info.setVisa(applicantInfo.getVisa());
            info.setFirstNamePinyin(applicantInfo.getCountry());
            info.setLastNamePinyin(applicantInfo.getFirstName());
            request = new KycInfoRequest(info,
                    orderNo, channel, sellCurrency, buyCurrency, outChannel);
        } else {
            // With neither record set, the request carries only the certificate type and photo
            // values, five empty strings, and "CN" as the last argument.
            KycInfo info = new KycInfo("", "", "", "", "",
                    certificateType, front, reverse,
                    complex, "CN");
            request = new KycInfoRequest(info,
                    orderNo, channel, sellCurrency, buyCurrency, outChannel);
        }

        // Both submit methods use this URL and the same headers, built from the logged-in user id,
        // app key, channel, token and last location country code.
        request.setUrl(ApiConfig.getExplorerUrl());

        request.setHeaders(
                com.velreria.base.feature.analytics.ApiConfig.buildParams(context,
                        LoginSession.getUserId(context),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(context)));

        // On success the view gets the response's action and kyc time; on failure the error is
        // sorted as shown below.
        submitCall = new SubmitKycCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The cast assumes the result is a KycResponse, the same type passed as the last
                // constructor argument.
                KycResponse kycResponse = (KycResponse) result;
                view.onKycResult(kycResponse.getAction(), kycResponse.getKycTime());
            }

            @Override
            public void onFailure(String errorMsg) {
                // This is evaluated before the condition so the resubmit handler always runs, even
                // when handleLoginExpired returns true and the || would otherwise short-circuit.
                boolean resubmitError = handleResubmitError(context, errorMsg);
                if (handleLoginExpired(errorMsg) || resubmitError) {
                    view.hideLoading();
                    return;
                }
                // Only this dialog path hides loading itself; any other error goes to showError
                // alone.
                if (errorMsg.contains("10039")) {
                    showNoActivateDialog(context);
                    view.hideLoading();
                } else {
                    view.showError(errorMsg);
                }
            }
        }, new KycResponse());
        submitCall.execute();

    }

    /**
     * Stores the order values so a later submitKyc sends the same ones. Note that the
     * ResidentialAddressRequest here is given the buy currency before the sell currency.
     */
    public void submitResidentialAddress(Context context,
                                         ResidentialAddress residentialAddress,
                                         String orderNo, String channel, String outChannel,
                                         String sellCurrency, String buyCurrency) {
        this.orderNo = orderNo;
        this.channel = channel;
        this.outChannel = outChannel;
        this.sellCurrency = sellCurrency;
        this.buyCurrency = buyCurrency;

        // Follows the same one-pending-call rule as submitKyc but uses its own field, so an
        // address submission never releases a pending KYC call.
        if (null != residentialAddressCall) {
            residentialAddressCall.release();
            residentialAddressCall = null;
        }

        BaseRequest request = new ResidentialAddressRequest(residentialAddress,
                orderNo, channel, buyCurrency, sellCurrency, outChannel);

        request.setUrl(ApiConfig.getExplorerUrl());

        request.setHeaders(
                com.velreria.base.feature.analytics.ApiConfig.buildParams(context,
                        LoginSession.getUserId(context),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(context)));

        residentialAddressCall = new SubmitResidentialAddressCall(request, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                KycResponse kycResponse = (KycResponse) result;
                view.onKycResult(kycResponse.getAction(), kycResponse.getKycTime());
            }

            @Override
            public void onFailure(String errorMsg) {
                // Unlike submitKyc, there is no resubmit handling here; the code only tells apart
                // login expiry, the "10039" message and all other errors.
                if (handleLoginExpired(errorMsg)) {
                    view.hideLoading();
                    return;
                }
                if (errorMsg.contains("10039")) {
                    showNoActivateDialog(context);
                    view.hideLoading();
                } else {
                    view.showError(errorMsg);
                }
            }
        }, new KycResponse());
        residentialAddressCall.execute();
    }
}
