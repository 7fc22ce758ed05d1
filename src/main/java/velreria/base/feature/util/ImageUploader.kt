/*
 * Wraps an uploader that has to obtain a token before it can send bitmaps. Every upload call
 * releases the previous uploader, creates a new one from the host and headers, asks for a token,
 * and starts the transfer from the token callback. Results arrive through UploadCallback, or
 * through Callback for the List overload. Both failure paths pass an empty message. The loading
 * dialog is separate: callers show and dismiss it, and progress text is written only after
 * showLoading has created the dialog.
 */
package velreria.base.feature.util

import android.content.Context
import android.graphics.Bitmap
import common.util.format.NumberFormatter
import com.velreria.base.feature.R
import com.velreria.base.feature.analytics.ApiConfig
import com.velreria.qiniu.QiniuUploader
import com.velreria.qiniu.entity.response.QiniuTokenResponse
import velreria.base.feature.ui.dialog.LoadingDialog
import java.util.ArrayList
import java.util.HashMap

/**
 * Uploads bitmaps under kycPath to ApiConfig.privateUrl. Each upload first requests a token and
 * starts the transfer from the token callback. At most one uploader is held at a time.
 */
class ImageUploader(
        private var host: String,
        private var headers: HashMap<String, String>) {
    /**
     * The path prefix passed to every upload together with the private URL; all three upload
     * methods use it.
     */
    private val kycPath = "android/kyc/"
    /**
     * Created on the first showLoading and kept for the life of the instance; dismissLoading hides
     * it but keeps the object.
     */
    private var loadingDialog :LoadingDialog? = null
    /**
     * Null before the first upload and after cancel or release. The token callback sends through
     * this field, so setting it to null stops a transfer that has not started yet.
     */
    private var uploader: QiniuUploader? = null

    private fun releaseUploader() {
        // Calls release on the old uploader before dropping the reference.
        uploader?.let {
            it.release()
        }
        uploader = null
    }

    private fun createUploader() {
        // Every uploader gets the host and headers given to the constructor; nothing in this class
        // reassigns them.
        uploader = QiniuUploader(host, headers)
    }

    /**
     * One dialog is reused per instance, so the first context passed is kept for later calls.
     * Progress text is reset on every show.
     */
    fun showLoading(context: Context) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context)
        }

        loadingDialog?.let {
            it.show()
            it.setProgress("")
        }
    }

    /**
     * Drops the uploader so no transfer starts, but leaves the dialog on screen; release also
     * dismisses it.
     */
    fun cancel() {
        releaseUploader()
    }

    /** Drops the upload and its loading dialog; no callback follows. */
    fun release() {
        releaseUploader()
        dismissLoading()
    }

    /** Uploads without progress and hands back the stored (encrypted) image keys with their bitmaps. */
    fun upload(context: Context, watermark: String?, bitmapList: List<Bitmap>, callback: Callback) {
        // Copies the list into an ArrayList because uploadImages takes one, and maps onSuccess and
        // onFailure one to one onto the Callback methods.
        uploadImages(context, watermark, ArrayList(bitmapList), object : UploadCallback {
            override fun onSuccess(urls: MutableList<String>, thumbnails: MutableList<Bitmap>) = callback.onImagesEncrypted(urls, thumbnails)

            override fun onFailure(error: String?) = callback.onImageError(error)
        })
    }

    fun dismissLoading() {
        loadingDialog?.let {
            it.dismiss()
        }
    }

    /**
     * needProgress chooses uploadBitmapsWithProgress, otherwise uploadBitmapsWithWatermark; both
     * get the same token, URL, path and watermark.
     */
    fun upload(context: Context, watermark: String?, bitmapList: ArrayList<Bitmap>, callback: UploadCallback, needProgress: Boolean) {
        startUpload(context, callback) { token ->
            if (needProgress) {
                // The private URL is read when the token arrives, not when upload is called.
                uploader?.uploadBitmapsWithProgress(bitmapList, token, ApiConfig.getPrivateUrl(), kycPath, watermark)
            } else {
                uploader?.uploadBitmapsWithWatermark(bitmapList, token, ApiConfig.getPrivateUrl(), kycPath, watermark)
            }
        }
    }

    /**
     * Same flow as upload but always calls uploadBitmaps, with no progress option.
     */
    fun uploadImages(context: Context, watermark: String?, bitmapList: ArrayList<Bitmap>, callback: UploadCallback) {
        startUpload(context, callback) { token ->
            uploader?.uploadBitmaps(bitmapList, token, ApiConfig.getPrivateUrl(), kycPath, watermark)
        }
    }

    /** Asks for a token, then [send] uploads with it; the uploader's events go to [callback]. */
    private fun startUpload(context: Context, callback: UploadCallback, send: (String) -> Unit) {
        // The previous uploader is released before a new one is made, so only the newest upload's
        // uploader is held.
        releaseUploader()
        // Created before the callback is set, so setCallback below attaches to the new uploader
        // and not to the one just released.
        createUploader()

        uploader?.let {
            it.setCallback(object : QiniuUploader.UploadCallback {
                override fun onTokenReceived(result: QiniuTokenResponse) {
                    // Sends through the field: if cancel() runs before the token arrives, uploader
                    // is null and no transfer starts.
                    send(result.decryptUptoken)
                }

                override fun onTokenError() {
                    // A token failure and an upload failure both pass "", so the message does not
                    // tell the caller which one happened.
                    callback.onFailure("")
                }

                // Warning when a network is available, error when none is.
                override fun onNetworkWaiting() {
                    // Both the network check and the toast text use the context given to this
                    // upload.
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        ToastManager.showWarn(context.resources.getString(R.string.xc_01161))
                    } else {
                        ToastManager.showError(context.resources.getString(R.string.xc_01162))
                    }
                }

                override fun onUploadError() {
                    callback.onFailure("")
                }

                // Left empty: only onUploadSuccessWithBitmaps reports success to the caller.
                override fun onUploadSuccess(result: MutableList<String>) {
                }

                override fun onUploadSuccessWithBitmaps(result: MutableList<String>, thumbnails: MutableList<Bitmap>) {
                    // An empty URL list is reported as an error with an empty message.
                    if (!result.isEmpty()) {
                        callback.onSuccess(result, thumbnails)
                    } else {
                        onUploadError()
                    }
                }

                override fun onProgress(progress: Double) {
                    loadingDialog?.let {
                        // Only updates once showLoading has created the dialog. Example: 0.456
                        // formatted to two decimals gives "0.46", times 100 gives 46.0, shown as
                        // "46%".
                        it.setProgress("${NumberFormatter.format(NumberFormatter.format(progress, 2).toDouble() * 100, 0)}%")
                    }
                }
            })
            // Nothing is uploaded until onTokenReceived fires.
            it.requestToken(true)
        }
    }

    /**
     * The result for upload with needProgress and for uploadImages: the URLs with their thumbnails
     * on success, a message on failure.
     */
    interface UploadCallback {
        fun onSuccess(urls: MutableList<String>, thumbnails: MutableList<Bitmap>)
        fun onFailure(error: String?)
    }

    /**
     * Used by the List overload; onImagesEncrypted receives the lists that
     * UploadCallback.onSuccess received.
     */
    interface Callback {
        fun onImagesEncrypted(encryptImages: List<String>, bitmapList: List<Bitmap>)
        fun onImageError(error: String?)
    }
}
