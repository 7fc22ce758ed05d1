/*
 * Drives the document-upload screen. It uploads front and reverse image files to Qiniu storage,
 * then either posts the resulting names as a KYC order request or stores them on an account.
 * start() builds the account query service and stop() cancels it. The uploader and the KYC request
 * are each held in one field and released before being replaced. Each submit path first requests
 * an upload token, uploads once the token arrives, and continues only when two file names come
 * back. Outcomes reach the SupplementCertificateView as network errors, request errors, a finished
 * submission or a selected account.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.account.entity.account.Account;
import com.velreria.account.entity.account.File;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.BaseRequest;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.KycRequestTask;
import com.velreria.xtransfer.feature.remittance.kyc.entity.request.KycOrderRequest;
import com.velreria.xtransfer.feature.remittance.kyc.entity.response.PayeeIdentityResponse;

import velreria.setting.feature.currency.CurrencySettings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extends ResponseErrorHandler for handleLoginExpired and isStatusMinus2, which the account-saving
 * failure paths call.
 */
public class SupplementCertificatePresenter extends ResponseErrorHandler implements IdentitySubmitter {

    /**
     * Set in the constructor. Every callback reports back through it, and its context feeds each
     * set of request headers.
     */
    private SupplementCertificateView view;
    /**
     * Current KYC order request; each postPayeeIdentity call releases it and replaces it.
     */
    private KycRequestTask request;
    /**
     * Null until start() finds a non-empty user id. saveAccount uses it without a check, so
     * account saving relies on start() having run for a logged-in user.
     */
    private AccountQueryService accountService;

    /**
     * Registers itself on the view right away, giving the view its presenter reference.
     */
    public SupplementCertificatePresenter(SupplementCertificateView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {
        // The logged-in user id gates creation of the service; with an empty id the service stays
        // null.
        final String token = LoginSession.getUserId(view.getContext());
        if (!TextUtils.isEmpty(token)) {
            accountService = new AccountQueryService(ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(view.getContext(),
                            token,
                            XTransferManager.getInstance().getAppKey(),
                            XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken(),
                            CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        }
    }

    @Override
    public void stop() {
        // Only the account service is cancelled here; the null check covers a start() that skipped
        // creation.
        if (accountService != null) {
            accountService.cancel();
        }
    }

    /**
     * Sends the uploaded front and reverse names in a KycOrderRequest. Success tells the view to
     * finish, and failure shows a network error. submitIdentity passes its order id and payee id
     * as the first two arguments.
     */
    private void postPayeeIdentity(String payee_id, String str_id_name, String front, String reverse) {
        // Releases any earlier request, so only one order request is held at a time.
        if (request != null) {
            request.release();
            request = null;
        }
        final BaseRequest mOrderRequest = new KycOrderRequest(payee_id, str_id_name, front, reverse);
        mOrderRequest.setUrl(ApiConfig.getExplorerUrl());
        // Headers come from the same six inputs used for the account service and the uploader:
        // context, user id, app key, channel, token and last location country code.
        mOrderRequest.setHeaders(ApiConfig.buildParams(view.getContext(),
                LoginSession.getUserId(view.getContext()),
                XTransferManager.getInstance().getAppKey(),
                XTransferManager.getInstance().getChannel(),
                XTransferManager.getInstance().getToken(),
                CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        request = new KycRequestTask(mOrderRequest, new ResponseCallback() {
            @Override
            public void onFailure(String msg) {
                view.showNetworkError();
            }

            @Override
            public void onSuccess(Object data) {
                view.finishSubmit();
            }
        }, new PayeeIdentityResponse());
        request.execute();
    }

    /**
     * Shared by both submit methods, so starting either submission releases the uploader of any
     * other one still held.
     */
    private QiniuUploader uploader;
    /**
     * Collects the front and reverse entries of data, builds a fresh uploader and, for a non-empty
     * map, requests an upload token. The token callback starts the upload, and a two-name result
     * is posted through postPayeeIdentity.
     */
    @Override
    public void submitIdentity(String order_id, String payee_id, LinkedHashMap<String, String> data) {
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }

        // Names are added front first, then reverse. Other keys are ignored but still count toward
        // data.size(). For example, {front=a.jpg, extra=x} has size 2 yet yields names [a.jpg].
        final ArrayList<String> names = new ArrayList<>();
        //front
        String str_front = "front";
        if (data.containsKey(str_front)) {
            names.add(data.get(str_front));
        }
        String str_reverse = "reverse";
        if (data.containsKey(str_reverse)) {
            names.add(data.get(str_reverse));
        }

        uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(),
                        LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        // An empty map sets no callback and requests no token, so nothing is uploaded and the view
        // hears nothing back.
        if (data.size() == 0) {

        } else {
            uploader.setCallback(new QiniuUploader.UploadCallback() {
                @Override
                public void onProgress(double percent) {

                }

                @Override
                public void onTokenReceived(QiniuTokenResponse tokenResponse) {
                    // Uploads go to the private URL under the android/payment/identity/ prefix,
                    // using the decrypted upload token.
                    uploader.uploadFiles(view.getContext(),
                            names,
                            tokenResponse.getDecryptUptoken(),
                            ApiConfig.getPrivateUrl(),
                            "android/payment/identity/");
                }

                @Override
                public void onTokenError() {
                    view.showNetworkError();
                }

                @Override
                public void onUploadSuccess(List<String> nameArr) {
                    // Index 0 is sent as the front name and index 1 as the reverse, matching the
                    // order the names were listed; any other count ends the flow with no view
                    // update.
                    if (nameArr.size() == 2) {
                        postPayeeIdentity(order_id, payee_id, nameArr.get(0), nameArr.get(1));
                    }
                }

                @Override
                public void onUploadSuccessWithBitmaps(List<String> nameArr, List<Bitmap> bitmaps) {

                }

                @Override
                public void onUploadError() {
                    view.showNetworkError();
                }

                @Override
                public void onNetworkWaiting() {

                }
            });
            // This token request starts the chain; everything after it runs in the callbacks
            // above.
            uploader.requestToken(true);
        }
    }

    /**
     * Same upload chain as submitIdentity, but a two-name result is written onto the account's
     * File and saved through saveAccount instead of posted as an order.
     */
    @Override
    public void submitAccount(Account account, LinkedHashMap<String, String> data) {
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }

        final ArrayList<String> names = new ArrayList<>();
        //front
        String str_front = "front";
        if (data.containsKey(str_front)) {
            names.add(data.get(str_front));
        }
        String str_reverse = "reverse";
        if (data.containsKey(str_reverse)) {
            names.add(data.get(str_reverse));
        }

        uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(),
                        LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        if (data.size() == 0) {

        } else {
            uploader.setCallback(new QiniuUploader.UploadCallback() {
                @Override
                public void onProgress(double percent) {

                }

                @Override
                public void onTokenReceived(QiniuTokenResponse tokenResponse) {
                    uploader.uploadFiles(view.getContext(),
                            names,
                            tokenResponse.getDecryptUptoken(),
                            ApiConfig.getPrivateUrl(),
                            "android/payment/identity/");
                }

                @Override
                public void onTokenError() {
                    view.showNetworkError();
                }

                @Override
                public void onUploadSuccess(List<String> nameArr) {
                    if (nameArr.size() == 2) {
                        // Reuses the account's existing File when there is one, so its other
                        // fields survive; otherwise a new File is created before front and reverse
                        // are overwritten.
                        File file = account.getFile();
                        if (file == null) {
                            file = new File();
                        }
                        file.front = nameArr.get(0);
                        file.reverse = nameArr.get(1);
                        account.setFile(file);
                        saveAccount(account);
                    }
                }

                @Override
                public void onUploadSuccessWithBitmaps(List<String> nameArr, List<Bitmap> bitmaps) {

                }

                @Override
                public void onUploadError() {
                    view.showNetworkError();
                }

                @Override
                public void onNetworkWaiting() {

                }
            });
            uploader.requestToken(true);
        }
    }

    /**
     * An empty id selects createAccount and any other id selects updateAccount; both report
     * success through view.selectAccount.
     */
    private void saveAccount(final Account account) {
        if (TextUtils.isEmpty(account.getId())) {
            accountService.createAccount(account, new AccountQueryService.AccountQueryCallback() {
                @Override
                public void onSuccess(Object data) {
                    saveIdAndNotify((String) data);
                }

                // The returned data is cast to String and stored as the new id before the account
                // goes to the view.
                public void saveIdAndNotify(String data) {
                    account.setId(data);
                    view.selectAccount(account);
                }

                @Override
                public void onFailure(String msg) {
                    handleLoginExpired(msg);
                    view.showRequestError();
                }
            }, true);
        } else {
            accountService.updateAccount(account, new AccountQueryService.AccountQueryCallback() {
                @Override
                public void onSuccess(Object data) {
                    onAccountSaved((String) data);
                }

                public void onAccountSaved(String data) {
                    view.selectAccount(account);
                }

                @Override
                public void onFailure(String msg) {
                    // The retry is bounded: the cleared id routes it into the create branch, whose
                    // failure does not retry again.
                    if (isStatusMinus2(msg)) {
                        // Retry by creating the account as a new one
                        account.setId("");
                        saveAccount(account);
                    } else {
                        handleLoginExpired(msg);
                        view.showRequestError();
                    }
                }
            }, true);
        }
    }
}
