/*
 * Uploads image files for the EUR visa KYC step. uploadImages records the images and country, then
 * asks a QiniuUploader for an upload token. The uploader is built on the first call, with request
 * headers taken from the login session, the app settings and the last location country. When the
 * token arrives, the callback uploads the recorded files with a watermark. It then hands the
 * returned keys, or a failure, to KycMessageEurVisaView. stop() releases the uploader and clears
 * the context.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.XTransferManager;
import velreria.setting.feature.currency.CurrencySettings;

import java.util.List;

public class KycEurVisaPresenter extends BasePresenter implements KycEurVisaPresenterContract {

    /**
     * View that receives the upload outcome; the constructor registers this presenter with it.
     */
    private KycMessageEurVisaView view;

    private Context context;

    private QiniuUploader uploader;

    /**
     * Read by the token callback when the token arrives, not when uploadImages runs, so a second
     * call made before then replaces the images that get uploaded.
     */
    private List<String> pendingImages;

    private String pendingCountry;

    public KycEurVisaPresenter(Context context, KycMessageEurVisaView view) {
        this.context = context;
        this.view = view;

        view.setPresenter(this);
    }

    public void uploadImages(String country, final List<String> images) {
        // The uploader and its callback are built once and reused until stop() clears the
        // uploader; the callback uploads the images and country of the latest call.
        this.pendingImages = images;
        this.pendingCountry = country;
        if (this.uploader == null) {
            // Headers are read only when the uploader is built, so later changes to the token or
            // country code take effect only after stop() has cleared it.
            this.uploader = new QiniuUploader(ApiConfig.getExplorerUrl(),
                    ApiConfig.buildParams(context, LoginSession.getUserId(context),
                            XTransferManager.getInstance().getAppKey(),
                            XTransferManager.getInstance().getChannel(),
                            XTransferManager.getInstance().getToken(),
                            CurrencySettings.instance.getLastLocationCountryCode(context)));

            this.uploader.setCallback(new QiniuUploader.UploadCallback() {
                @Override
                public void onNetworkWaiting() {

                }

                @Override
                public void onTokenReceived(QiniuTokenResponse qiniuToken) {
                    // The upload goes to the private URL under the android/kyc/ prefix, using the
                    // token's decrypted upload token and the country of the latest call.
                    uploader.uploadFilesWithWatermark(view.getContext(), pendingImages, qiniuToken.getDecryptUptoken(), ApiConfig.getPrivateUrl(), "android/kyc/", pendingCountry);
                }

                @Override
                public void onTokenError() {
                    // A token failure and an upload failure both end in showUploadResult, and
                    // nothing here retries.
                    view.showUploadResult();
                }

                @Override
                public void onUploadError() {
                    view.showUploadResult();
                }

                @Override
                public void onProgress(double percent) {

                }

                @Override
                public void onUploadSuccess(List<String> keys) {
                    view.onUploadSuccess(keys);
                }

                @Override
                public void onUploadSuccessWithBitmaps(List<String> keys, List<Bitmap> bitmap) {
                }
            });
        }

        // Each call requests a token, and every upload starts from the callback that follows.
        this.uploader.requestToken(true);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        if (uploader != null) {
            // Releasing and nulling here makes the next uploadImages build a fresh uploader and
            // callback.
            uploader.release();
            uploader = null;
        }

        context = null;
    }
}
