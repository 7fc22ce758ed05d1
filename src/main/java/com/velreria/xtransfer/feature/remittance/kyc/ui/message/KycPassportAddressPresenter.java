/*
 * Keeps the ordered list of local image paths for the passport address step and uploads them.
 * addImage turns a picked image into a file path and either appends it or replaces one entry. It
 * then pushes the whole list to KycPassportAddressView. uploadImage builds a QiniuUploader on
 * first use. Once a token arrives, its callback uploads imagePaths with a watermark and reports
 * the keys through notifyImagesSelected, or resets the view's loading state on failure. stop
 * releases the uploader and clears the context.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.velreria.base.feature.BasePresenter;
import com.velreria.base.feature.analytics.ApiConfig;
import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.login.feature.account.LoginSession;
import com.velreria.qiniu.QiniuUploader;
import com.velreria.qiniu.entity.response.QiniuTokenResponse;
import com.velreria.xtransfer.feature.XTransferManager;
import velreria.setting.feature.currency.CurrencySettings;

import java.util.ArrayList;
import java.util.List;

public class KycPassportAddressPresenter extends BasePresenter implements KycPassportAddressPresenterContract {
    private KycPassportAddressView view;

    private Context context;

    private QiniuUploader uploader;

    /**
     * Positions in this list match the adapter's slots, so a slot index can address the entry to
     * replace.
     */
    private List<String> imagePaths = new ArrayList<>();

    public KycPassportAddressPresenter(Context context, KycPassportAddressView view) {
        this.context = context;

        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        if (this.uploader != null) {
            this.uploader.release();
            this.uploader = null;
        }

        this.context = null;
    }

    public void uploadImage(final String country) {
        // The callback keeps the country of the call that built it; later calls reuse that country
        // until stop() clears the uploader.
        if (this.uploader == null) {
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
                    // The current contents of imagePaths are uploaded when the token arrives,
                    // including images added after the confirm tap.
                    uploader.uploadFilesWithWatermark(view.getContext(), imagePaths, qiniuToken.getDecryptUptoken(), ApiConfig.getPrivateUrl(), "android/kyc/", country);
                }

                @Override
                public void onTokenError() {
                    // Both failure paths hide the spinner and show confirm again so the user can
                    // tap once more.
                    view.resetLoadingState();
                }

                @Override
                public void onUploadError() {
                    view.resetLoadingState();
                }

                @Override
                public void onProgress(double percent) {

                }

                @Override
                public void onUploadSuccess(List<String> keys) {
                    view.notifyImagesSelected(keys);
                }

                @Override
                public void onUploadSuccessWithBitmaps(List<String> keys, List<Bitmap> bitmap) {
                }
            });
        }

        this.uploader.requestToken(true);
    }

    public void addImage(int requestCode, Intent data, String fileName) {
        // The file name comes from the adapter and is passed to resolveImagePath together with the
        // result intent.
        String filePath = PhotoHelper.resolveImagePath(data, context, fileName);

        // -1 appends a new image, any other value replaces the image at that position
        if (-1 == requestCode) {
            imagePaths.add(filePath);
        } else {
            // requestCode is an int, so this removes by index; removing and then inserting at the
            // same index replaces in place. For example, [a, b, c] with requestCode 1 becomes [a,
            // new, c]. The index must lie between 0 and size - 1, or the list throws
            // IndexOutOfBoundsException.
            imagePaths.remove(requestCode);
            imagePaths.add(requestCode, filePath);
        }

        // The view gets the full list after every change, and it also uses that list to enable or
        // disable confirm.
        view.showImages(imagePaths);
    }
}
