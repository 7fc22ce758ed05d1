/*
 * Keeps the working list of local image paths for the income-proof screen and uploads them. Image
 * results from the view either append to the list or replace an entry, and each change is pushed
 * back to the view. Uploading first asks the uploader for a token. When the token arrives, the
 * current images are sent with a watermark into the chosen folder. The resulting URLs, or any
 * error, go back to the view.
 */
package com.velreria.xtransfer.feature.remittance.kyc.ui.supplement.sourceofincome;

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

public class SourceOfIncomePresenter extends BasePresenter implements SourceOfIncomePresenterContract {
    // Index value meaning the image is appended rather than replacing an existing one
    private static final int REQUEST_ADD_ITEM = -1;
    private static final String IMAGE_KEY_PREFIX = "android/kyc/";

    private Context context;
    private SourceOfIncomeView view;
    private List<String> images;
    private QiniuUploader uploader;
    /**
     * Set on each uploadImages call and read later in onTokenReceived, so the upload goes to the
     * folder from the latest call.
     */
    private String uploadFolder;

    public SourceOfIncomePresenter(Context context, SourceOfIncomeView view) {
        images = new ArrayList<>();
        this.context = context;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        context = null;
    }

    public void uploadImages(final String folder) {
        // The uploader and its callback are built once and reused; later calls only update the
        // folder and request a new token.
        if (uploader == null) {
            uploader = new QiniuUploader(ApiConfig.getExplorerUrl(), ApiConfig.buildParams(context, LoginSession.getUserId(context), XTransferManager.getInstance().getAppKey(), XTransferManager.getInstance().getChannel(), XTransferManager.getInstance().getToken(), CurrencySettings.instance.getLastLocationCountryCode(context)));
            uploader.setCallback(new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadSuccess(List<String> url) {
                    view.notifyImagesChanged(url);
                }

                @Override
                public void onUploadSuccessWithBitmaps(List<String> url, List<Bitmap> bitmaps) {
                }

                @Override
                public void onProgress(double progress) {

                }

                @Override
                public void onTokenReceived(QiniuTokenResponse response) {
                    // Sends the list as it stands when the token arrives, not as it was when
                    // upload was requested.
                    uploader.uploadFilesWithWatermark(view.getContext(), images, response.getDecryptUptoken(), ApiConfig.getPrivateUrl(), IMAGE_KEY_PREFIX, uploadFolder);
                }

                @Override
                public void onNetworkWaiting() {
                }


                @Override
                public void onTokenError() {
                    view.onUploadError();
                }

                @Override
                public void onUploadError() {
                    view.onUploadError();
                }
            });
        }
        uploadFolder = folder;
        uploader.requestToken(true);
    }

    public void clearImages() {
        images.clear();
        view.updateImageList(images);
    }

    public void handleImageResult(int requestCode, Intent data, String currentImagePath) {
        String path = PhotoHelper.resolveImagePath(data, context, currentImagePath);
        if (REQUEST_ADD_ITEM == requestCode) {
            images.add(path);
        } else {
            // requestCode is an int, so this removes by index; removing and then inserting at the
            // same index replaces in place, e.g. [a, b, c] with 1 becomes [a, path, c]. Any value
            // other than -1 must be a valid index, or the list throws IndexOutOfBoundsException.
            images.remove(requestCode);
            images.add(requestCode, path);
        }
        view.updateImageList(images);
    }
}
