/*
 * H5 screen that handles photo results for request codes 1004 and 1006 and hands the uploaded
 * image back to XTransferH5Plugin. onActivityResult resolves an image path. uploadImage builds
 * request headers from the login session, XTransferManager and currency settings, then shows
 * loading through ImageUploader and uploads one rotated, downsampled bitmap. On success the first
 * encrypted string and a base64 data URI go to the plugin; on failure a toast depends on network
 * state. loadingDialog holds the only uploader; it is replaced per upload and released in
 * onDestroy.
 */
package com.velreria.xtransfer.feature.order

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.base.feature.analytics.NetworkUtils
import com.velreria.base.feature.analytics.PhotoHelper
import com.velreria.login.feature.account.LoginSession
import com.velreria.qiniu.image.ImageUtils
import com.velreria.xtransfer.feature.XTransferH5Plugin
import com.velreria.xtransfer.feature.XTransferManager
import velreria.base.feature.AppManager
import velreria.base.feature.h5.BaseH5Activity
import velreria.base.feature.util.BitmapEncoder
import velreria.base.feature.util.ImageUploader
import velreria.base.feature.util.ToastManager
import velreria.setting.feature.currency.CurrencySettings

class TransferXCurrencyAccountActivity: BaseH5Activity()  {

    private var loadingDialog: ImageUploader? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks are ignored; only RESULT_OK with code 1004 or 1006 leads to an
        // upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004 || requestCode == 1006) {
                val resultPath = PhotoHelper.resolveImagePath(
                        data, this@TransferXCurrencyAccountActivity, XTransferH5Plugin.photoPath)
                uploadImage(resultPath)
            }
        }
    }

    private fun uploadImage(imagePath: String) {
        // The previous uploader is released before a new one is made, so overlapping uploads never
        // share the field.
        loadingDialog?.release()
        loadingDialog = null

        val explorerUrl = ApiConfig.getExplorerUrl()
        val userId = LoginSession.getUserId(this)
        val loginCountry = XTransferManager.getInstance().getAppKey()
        val currentCountry = XTransferManager.getInstance().getChannel()
        val headerExtra = XTransferManager.getInstance().getToken()
        val lastLocationCountryCode = CurrencySettings.getLastLocationCountryCode(this)
        val header = ApiConfig.buildParams(this, userId, loginCountry, currentCountry, headerExtra, lastLocationCountryCode)
        loadingDialog = ImageUploader(explorerUrl, header)
        loadingDialog?.showLoading(this)
        val images = ArrayList<Bitmap>()
        // The EXIF rotation read from the file is applied to the sampled bitmap, and that single
        // bitmap is the only image sent.
        images.add(ImageUtils.rotateBitmap(ImageUtils.readExifRotation(this, imagePath),
                ImageUtils.decodeSampledBitmap(this, imagePath)))
        // Null when the intent has no "channel" extra; it is passed to upload as is.
        val selectedChannel = intent.getStringExtra("channel")
        loadingDialog?.upload(this, selectedChannel, images, object : ImageUploader.UploadCallback {
            override fun onSuccess(encryptImages: MutableList<String>, bitmapList: MutableList<Bitmap>) {
                loadingDialog?.dismissLoading()
                // Generate base64-encoded image and send back to the H5 callback.
                val p = AppManager.getInstance().offlinePackage.plugin as XTransferH5Plugin
                // Only index 0 of each list is used; an empty list would throw
                // IndexOutOfBoundsException here or on the next line.
                val base64Image = "data:image/jpg;base64," + BitmapEncoder.toBase64(bitmapList.get(0))
                p.sendUploadResult(encryptImages.get(0), base64Image)

            }

            override fun onFailure(errorMsg: String?) {
                // The loading indicator goes in any case; a null message then shows nothing.
                loadingDialog?.dismissLoading()
                if (null == errorMsg) {
                    return
                }
                // A warning toast is shown when the network is up, an error toast when it is down.
                if (NetworkUtils.isNetworkAvailable(this@TransferXCurrencyAccountActivity)) {
                    ToastManager.showWarn(
                            this@TransferXCurrencyAccountActivity.resources.getString(R.string.xc_01161))
                } else {
                    ToastManager.showError(
                            this@TransferXCurrencyAccountActivity.resources.getString(R.string.xc_01162))
                }
            }
        }, true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy so an upload still running does not outlive the screen
        // through this field.
        loadingDialog?.release()
        loadingDialog = null
    }

}
