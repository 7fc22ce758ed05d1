/*
 * Uploads the chosen certificate images through a Qiniu uploader, then passes the visa status
 * fields and the returned files to cancelPendingRequest. submit builds a new uploader for each
 * call, collects the front, reverse and complex paths in that order, and asks for an upload token.
 * The token callback starts a watermarked upload, and the success callback picks a branch by how
 * many files came back. Token and upload failures go back to the view as a network error, which
 * undoes the view's loading state. The held API request client is released by stop and by
 * cancelPendingRequest.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.submit;

import android.graphics.Bitmap;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.KycApiClient;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import velreria.setting.feature.currency.CurrencySettings;

public class SubmitCertificatePresenter extends ResponseErrorHandler implements CertificateSubmitter {

    /**
     * The owning page; it supplies the Context and receives error reports.
     */
    private SubmitCertificateView view;

    /**
     * Released and cleared by stop and by cancelPendingRequest; the null checks there make
     * repeated calls do nothing.
     */
    private KycApiClient request;

    @Override
    public void start() {

    }

    /**
     * Releases and clears any held request client when the page stops.
     */
    @Override
    public void stop() {
        if (request != null) {
            request.release();
            request = null;
        }
    }


    /**
     * Links both directions: it keeps the view and registers itself on it.
     */
    public SubmitCertificatePresenter(SubmitCertificateView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * 上传证件图片，上传成功后按图片数量继续处理
     *
     * @param visaStatus 当前将要提交的证件
     * @param type       当前实名认证的流程的类型
     * @param imageUrls  当前提交的图片路径
     * @param country    上传时附带的国家
     */
    @Override
    public void submit(final JapanVisaStatus visaStatus, final String type, final LinkedHashMap<String, String> imageUrls, final String country) {

        // A missing certificate is reported as a network error, so the view leaves its loading
        // state; nothing is uploaded.
        if (visaStatus == null) {
            view.showNetworkError();
            return;
        }
        // The uploader from any earlier submit is released before it is replaced, so at most one
        // uploader is held at a time.
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        // The uploader is built with request parameters for the signed-in user, app key, channel,
        // token and last known location country.
        uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(),
                        XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(),
                        CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        // Paths are collected in a fixed front, reverse, complex order whatever the map's
        // insertion order, and absent keys are skipped. Example: a map holding reverse then front
        // yields [front, reverse].
        final List<String> urls = new ArrayList<>();
        if (imageUrls.containsKey("front")) {
            urls.add(imageUrls.get("front"));
        }
        if (imageUrls.containsKey("reverse")) {
            urls.add(imageUrls.get("reverse"));
        }
        if (imageUrls.containsKey("complex")) {
            urls.add(imageUrls.get("complex"));
        }
        // An empty map ends the call here, after the new uploader is built but before a callback
        // is set or a token requested.
        if (imageUrls.size() == 0) {
            return;
        }
        uploader.setCallback(new QiniuUploader.UploadCallback() {
            @Override
            public void onTokenReceived(QiniuTokenResponse qiniuTokenResponse) {
                // Once a token arrives, the collected paths are uploaded with a watermark under
                // the android/kyc/ prefix, with the country given to submit.
                uploader.uploadFilesWithWatermark(view.getContext(), urls, qiniuTokenResponse.getDecryptUptoken(), ApiConfig.getPrivateUrl(),
                        "android/kyc/",
                        country);
            }

            @Override
            public void onTokenError() {
                view.showNetworkError();
            }

            @Override
            public void onUploadError() {
                view.showNetworkError();
            }

            @Override
            public void onUploadSuccess(List<String> files) {
                // The returned list is read by count: three files fill the front, reverse and
                // complex arguments in order, two leave complex as an empty string, and any other
                // count does nothing. The country passed on is fixed to JP, not the country given
                // to submit.
                if (files.size() == 3) {
                    cancelPendingRequest(visaStatus.getLabelEn(),
                            visaStatus.getLabelJa(),
                            visaStatus.getCategory(),
                            visaStatus.getDescription(),
                            visaStatus.getCode(), type, files.get(0), files.get(1), files.get(2), "JP");
                } else if (files.size() == 2) {
                    cancelPendingRequest(visaStatus.getLabelEn(),
                            visaStatus.getLabelJa(),
                            visaStatus.getCategory(),
                            visaStatus.getDescription(),
                            visaStatus.getCode(), type, files.get(0), files.get(1), "", "JP");
                }

            }

            @Override
            public void onProgress(double precent) {

            }

            @Override
            public void onUploadSuccessWithBitmaps(List<String> strings, List<Bitmap> bitmaps) {

            }

            @Override
            public void onNetworkWaiting() {

            }
        });

        uploader.requestToken(true);

    }

    /**
     * Releases and clears the held request client if there is one; with none held the call does
     * nothing.
     */
    private void cancelPendingRequest(String labelEn, String labelJa, String category, String description, String code, String type, String frontPath, String reversePath, String complexPath, String country) {
        if (request != null) {
            request.release();
            request = null;
        }
    }

    /**
     * The current uploader; each submit replaces it, and the callback created in that call uses
     * it.
     */
    private QiniuUploader uploader;


}
