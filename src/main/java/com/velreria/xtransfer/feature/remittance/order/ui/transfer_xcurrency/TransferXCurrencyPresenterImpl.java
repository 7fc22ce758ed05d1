/*
 * Drives the cross-currency transfer screen: it keeps the list of credential image paths the user
 * picks, pushes each change of that list to the view, and submits the transfer. Submitting with
 * images runs uploadCredentials, then the token request, the file upload, and finally
 * submitTransfer with the uploaded URLs in place of the local paths. A failure at any network step
 * ends in the view's network-error display. stop cancels the query service, releases the uploader
 * and releases any pending submit call.
 */
package com.velreria.xtransfer.feature.remittance.order.ui.transfer_xcurrency;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velreria.account.AccountQueryService;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.networktool.retrofit2_rxjava2.ResponseCallback;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency.TransferXCurrencyRequest;
import com.velreria.xtransfer.feature.remittance.order.entity.transfer_xcurrency.TransferXCurrencyResponse;
import com.velreria.xtransfer.feature.remittance.order.source.TransferXCurrencyCall;

import java.util.ArrayList;
import java.util.List;

import velreria.setting.feature.currency.CurrencySettings;

public class TransferXCurrencyPresenterImpl extends ResponseErrorHandler implements TransferXCurrencyPresenter {

    private TransferXCurrencyView view;
    private AccountQueryService requestTask;
    private TransferXCurrencyCall submitTask;
    private QiniuUploader qiniuUploader;

    /**
     * Ordered local image paths; indexes into this list are the positions passed to
     * handleCredentialResult and removeCredential.
     */
    private List<String> credentialPaths = new ArrayList<>();

    public TransferXCurrencyPresenterImpl(TransferXCurrencyView view) {
        this.view = view;
        this.view.setPresenter(this);

        requestTask = new AccountQueryService(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(),
                        LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));

        // Built with the same session parameters as requestTask: user id, app key, channel, token
        // and last location country code.
        qiniuUploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(),
                        LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));


    }

    @Override
    public void start() {
    }

    @Override
    public void refresh() {
        // Clears the list in place; the view receives the same list instance each time.
        credentialPaths.clear();
        view.setPictureData(credentialPaths);
    }


    @Override
    public void stop() {
        requestTask.cancel();
        qiniuUploader.release();
        // Nulled after release so a later submitTransfer does not release it a second time.
        if (null != submitTask) {
            submitTask.release();
            submitTask = null;
        }
    }

    @Override
    public void handleCredentialResult(int position, Intent reData, String dPath) {
        // A null or empty path means the picked image could not be resolved, and the list is left
        // unchanged.
        String imagePath = PhotoHelper.resolveImagePath(reData, view.getContext(), dPath);
        if (TextUtils.isEmpty(imagePath)) {
            view.showAddPictureFail();
        } else {
            // -1 appends a new image; any other value replaces the image at that index, e.g. [a,
            // b, c] with position 1 and path x becomes [a, x, c]. An index outside the list throws
            // IndexOutOfBoundsException.
            if (-1 == position) {
                credentialPaths.add(imagePath);
            } else {
                credentialPaths.remove(position);
                credentialPaths.add(position, imagePath);
            }
            view.setPictureData(credentialPaths);
        }
    }

    /**
     * Submit transfer x currency.
     *
     * @param responseEntity the transfer request
     */
    @Override
    public void submitTransfer(TransferXCurrencyRequest responseEntity) {
        // At most one submit call is kept: an earlier one is released before the new one starts.
        if (null != submitTask) {
            submitTask.release();
            submitTask = null;
        }
        submitTask = new TransferXCurrencyCall(responseEntity, new ResponseCallback() {

            @Override
            public void onSuccess(Object o) {
                view.onCredentialsSubmitted();
            }


            @Override
            public void onFailure(String errorInfo) {
                // Login-expiry handling runs first, and the generic network error is shown for
                // every failure, an expired login included.
                ResponseErrorHandler.handleLoginExpired(errorInfo);
                view.showNetworkError();
            }
        }, new TransferXCurrencyResponse());
        submitTask.execute();

    }

    @Override
    public void removeCredential(int position) {
        // Removes by index and shifts later items down one place, e.g. removing 0 from [a, b]
        // leaves [b].
        credentialPaths.remove(position);
        view.setPictureData(credentialPaths);
    }

    @Override
    public void uploadCredentials(TransferXCurrencyRequest submitResponseEntity) {
        // Each call replaces any earlier callback, which has to be in place before requestToken,
        // since the token reply is what starts the upload.
        qiniuUploader.setCallback(new QiniuUploader.UploadCallback() {
            @Override
            public void onTokenReceived(QiniuTokenResponse response) {
                // Uploads the paths in request.images with the decrypted token; the same request
                // object is changed later in onUploadSuccess.
                qiniuUploader.uploadFiles(view.getContext(), submitResponseEntity.images, response.getDecryptUptoken(),
                        "https://public.uploads.example/", "android/transfer/");
            }

            @Override
            public void onTokenError() {
                // Token and upload errors both stop the flow with a network error, and
                // submitTransfer is not called.
                view.showNetworkError();
            }

            @Override
            public void onUploadError() {
                view.showNetworkError();
            }

            @Override
            public void onUploadSuccess(List<String> uploadedUrls) {
                // Replace local paths with the uploaded urls before submitting
                submitResponseEntity.images.clear();
                submitResponseEntity.images.addAll(uploadedUrls);
                submitTransfer(submitResponseEntity);
            }

            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onUploadSuccessWithBitmaps(List<String> keys, List<Bitmap> bitmaps) {
            }

            @Override
            public void onNetworkWaiting() {
            }
        });
        qiniuUploader.requestToken(false);
    }
}
