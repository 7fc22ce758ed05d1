/*
 * Uploads identity photos for the KYC view and hands the results back to it. uploadImages and
 * submitInfo each release any previous QiniuUploader and build a new one from the API config, user
 * id, app key, channel, token and last location country. Each then drops empty paths, requests an
 * upload token and, once the token arrives, uploads the files with a watermark under the
 * android/kyc/ prefix. On success, uploadImages passes the remote and local path lists to the
 * view, and submitInfo maps one to three results onto the view's submitInfo image slots. Token and
 * upload errors both go to the view's network error handler.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.photo;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.ResponseErrorHandler;
import com.velreria.xtransfer.feature.XTransferManager;
import com.velreria.xtransfer.feature.remittance.kyc.api.KycApiClient;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;

import velreria.setting.feature.currency.CurrencySettings;

import java.util.ArrayList;
import java.util.List;

public class PhotoPresenterImpl extends ResponseErrorHandler implements PhotoPresenter {

    /**
     * The view supplies the Context for every call and receives every result.
     */
    private PhotoIdentityInformationView view;
    private KycApiClient request;
    /**
     * Only one uploader is held at a time; each new upload releases and replaces the previous one.
     */
    private QiniuUploader uploader;

    public PhotoPresenterImpl(PhotoIdentityInformationView view) {
        this.view = view;
        // The presenter registers itself with the view here, so the view can call it back without
        // further wiring.
        this.view.setPresenter(this);
    }

    @Override
    public void uploadImages(final String country, final String... paths) {
        // 首先获取七牛的token ， 在获取成功后， 再执行上传图片的操作
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        final ArrayList<String> photo = new ArrayList<>();
        for (String entry : paths) {
            if (!TextUtils.isEmpty(entry)) {
                photo.add(entry);
            }
        }
        // When every path is null or empty, no token is requested and the view gets no callback at
        // all.
        if (photo.size() == 0)
            return;
        uploader.setCallback(new QiniuUploader.UploadCallback() {
            @Override
            public void onNetworkWaiting() {

            }

            @Override
            public void onTokenReceived(QiniuTokenResponse response) {
                // The upload starts only when the token arrives; the watermark call gets the
                // country passed to uploadImages.
                uploader.uploadFilesWithWatermark(view.getContext(), photo, response.getDecryptUptoken(), ApiConfig.getPrivateUrl(), "android/kyc/", country);
            }

            @Override
            public void onUploadSuccessWithBitmaps(List<String> repositories, List<Bitmap> localPaths) {

            }

            @Override
            public void onProgress(double v) {
            }

            @Override
            public void onTokenError() {
                // Token failures and upload failures both pass an empty message to the view.
                view.handleNetworkError("");
            }

            @Override
            public void onUploadError() {
                view.handleNetworkError("");
            }

            @Override
            public void onUploadSuccess(List<String> repositories) {
                // 上传后的地址连同本地照片路径一起交给视图
                if (repositories.size() > 0) {
                    // The remote keys go to the view together with the filtered local paths, so
                    // empty inputs are already missing from the second list; an empty result list
                    // counts as an upload error.
                    view.submitLists(repositories, photo);
                } else {
                    onUploadError();
                }
            }
        });
        uploader.requestToken(true);
    }

    @Override
    public void start() {

    }

    /**
     * @param japanVisaStatus visa 状态
     * @param paths           需要上传的照片
     */
    @Override
    public void submitInfo(final JapanVisaStatus japanVisaStatus, final KycRecord kycRecord,
                           final String certificateType, final String residenceCountry, final String destinationCountry,
                           final String appId, final String displayCurrency, final String xTransferSource,
                           final String... paths) {
        // 开始照片上传

        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                ApiConfig.buildParams(view.getContext(), LoginSession.getUserId(view.getContext()),
                        XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(),
                        XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(view.getContext())));
        final ArrayList<String> photo = new ArrayList<>();
        // 排除空的照片路径
        for (String entry : paths) {
            if (!TextUtils.isEmpty(entry)) {
                photo.add(entry);
            }
        }
        if (photo.size() == 0)
            return;
        uploader.setCallback(new QiniuUploader.UploadCallback() {
            @Override
            public void onNetworkWaiting() {
            }

            @Override
            public void onTokenReceived(QiniuTokenResponse response) {
                // Unlike uploadImages, this upload uses destinationCountry as the watermark
                // country.
                uploader.uploadFilesWithWatermark(view.getContext(), photo, response.getDecryptUptoken(), ApiConfig.getPrivateUrl(), "android/kyc/", destinationCountry);
            }

            @Override
            public void onUploadSuccessWithBitmaps(List<String> repositories, List<Bitmap> localPaths) {
            }

            @Override
            public void onProgress(double v) {
            }

            @Override
            public void onTokenError() {
                view.handleNetworkError("");
            }

            @Override
            public void onUploadError() {
                view.handleNetworkError("");
            }

            @Override
            public void onUploadSuccess(List<String> rs) {
                // 执行上传的动作
                if (rs.size() == 3) {
                    view.submitInfo(japanVisaStatus, kycRecord,
                            certificateType,
                            rs.get(0), rs.get(1), rs.get(2),
                            residenceCountry, destinationCountry,
                            appId, displayCurrency, xTransferSource);
                } else if (rs.size() == 2) { //凡是有两张图的证件类型
                    if (japanVisaStatus != null) { // 如果存在日本 visa
                        // With a visa status, two results take the first and second slots and the
                        // third slot is empty.
                        view.submitInfo(japanVisaStatus, kycRecord, certificateType,
                                rs.get(0), rs.get(1), "",
                                residenceCountry, destinationCountry,
                                appId, displayCurrency, xTransferSource);
                    } else {
                        // The test uses the two strings joined: displayCurrency EUR with
                        // xTransferSource CNY gives EURCNY and matches, while USD with CNY gives
                        // USDCNY and takes the other branch.
                        if (TextUtils.equals(displayCurrency + xTransferSource, "EURCNY")) { // EUR + CNY 时, 2 张对应正面和背面, 手持传空
                            view.submitInfo(null, kycRecord, certificateType,
                                    rs.get(0), rs.get(1), "",
                                    residenceCountry, destinationCountry,
                                    appId, displayCurrency, xTransferSource);
                        } else { // 其他情况, 2 张对应正面和手持, 背面传空
                            // Here the second result moves to the third slot and the second slot
                            // is empty, so results [a, b] become a, empty, b.
                            view.submitInfo(null, kycRecord, certificateType,
                                    rs.get(0), "", rs.get(1),
                                    residenceCountry, destinationCountry,
                                    appId, displayCurrency, xTransferSource);
                        }
                    }


                } else if (rs.size() == 1) {//凡是只有一张图的证件类型 送rs的 1 张对应 证件照，其余传空
                    view.submitInfo(japanVisaStatus, kycRecord, certificateType,
                            rs.get(0), "", "",
                            residenceCountry, destinationCountry,
                            appId, displayCurrency, xTransferSource);
                } else {
                    // Zero results, or more than three, are treated as an upload error.
                    onUploadError();
                }
            }
        });
        uploader.requestToken(true);
    }

    @Override
    public void stop() {
        // 结束通讯
        if (request != null) {
            request.release();
            request = null;
        }
    }
}
