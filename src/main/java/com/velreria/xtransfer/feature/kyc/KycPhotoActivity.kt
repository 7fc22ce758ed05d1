/*
 * Walks the user through the entries of a JSON array, one photo per entry, and writes each photo's
 * results back into that same array. PhotoIdentityInformationView takes and submits the photos and
 * reports to this activity through PhotoIdentityListener. KycPhotoTopHolder shows the progress and
 * the current entry's title. The static XTransferH5Plugin.groupData is shared with the plugin: it
 * is read once in onCreate and overwritten only after the last entry is filled.
 */
package com.velreria.xtransfer.feature.kyc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.velreria.base.feature.BaseActivity
import com.velreria.xtransfer.feature.R
import com.velreria.xtransfer.feature.XTransferH5Plugin
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.PhotoIdentityInformationView
import org.json.JSONArray
import velreria.base.feature.camera.CameraPhotoData
import velreria.base.feature.util.Base64Helper
import java.io.File

/**
 * A group of photos for an H5 page (bridge event xc_camera_with_group): one step per entry of the
 * plugin's groupData (each with its index, title and desc). Each photo is uploaded through the Qiniu
 * token path as it is taken, and its entry gets uploadUrl and previewUrl; after the last one the
 * group goes back to the plugin with RESULT_GROUP.
 */
class KycPhotoActivity : BaseActivity(), PhotoIdentityInformationView.PhotoIdentityListener {

    companion object {
        /**
         * This result code is set only when every entry has a photo. Leaving early keeps the
         * default result and leaves groupData as it was.
         */
        const val RESULT_GROUP = 17
    }

    private lateinit var photoView: PhotoIdentityInformationView
    private lateinit var topHolder: KycPhotoTopHolder
    private lateinit var group: JSONArray
    private var channel: String? = null
    /**
     * Index of the entry on screen. It only grows, from 0 up to group.length().
     */
    private var step = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.xtransfer_activity_kyc_photo_update)
        channel = intent.getStringExtra("channel")
        group = JSONArray(XTransferH5Plugin.groupData)
        val content = findViewById<FrameLayout>(R.id.view_content)
        photoView = LayoutInflater.from(this).inflate(R.layout.xtransfer_view_photo_identity_information,
                content, false) as PhotoIdentityInformationView
        content.addView(photoView)
        photoView.setListener(this)
        topHolder = KycPhotoTopHolder(this)
        topHolder.setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT))
        topHolder.kycTopLayout?.let { content.addView(it) }
        topHolder.setCallback(object : KycPhotoTopLayout.TopListener {
            override fun onClose() {
                onBackPressed()
            }
        })
        topHolder.updateProgress(group.length())
        showStep()
    }

    private fun showStep() {
        val entry = group.getJSONObject(step)
        // optString does not throw for a missing key, so an entry without a title or desc still
        // shows.
        val title = entry.optString("title")
        val desc = entry.optString("desc")
        topHolder.bindData(CameraPhotoData(title, desc, step))
        photoView.showStep(arrayListOf(title, title, desc, title, desc), 1, false, false, true, false)
    }

    override fun confirm() {
        // When the view has no photo file yet, confirm does nothing. Otherwise the file's path is
        // submitted along with the channel from the intent.
        photoView.onePhotoFile?.let { photoView.submitPhotos(channel, it.absolutePath) }
    }

    override fun submitLists(threeMaterial: List<String>, marriageMaterial: List<String>) {
        val entry = group.getJSONObject(step)
        // Only the first value of each list is kept. threeMaterial[0] is stored as the upload
        // address, and the local file named by marriageMaterial[0] is read and inlined as a base64
        // data URL for preview.
        entry.put("uploadUrl", threeMaterial[0])
        entry.put("previewUrl", "data:image/jpg;base64," + Base64Helper.encodeFile(File(marriageMaterial[0])))
        // The step advances only after the entry is written, so each result lands on its own
        // entry. With 3 entries, the third submit makes step 3, which equals the length, so the
        // group is handed back instead of showing a fourth step.
        step++
        if (step < group.length()) {
            showStep()
        } else {
            // The whole array, now with the added fields, replaces the shared text before the
            // result is set.
            XTransferH5Plugin.groupData = group.toString()
            setResult(RESULT_GROUP)
            finish()
        }
    }

    /**
     * The view's back request takes the same path as the system back.
     */
    override fun onBackPressed(hasImage: Boolean) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The photo view handles back first. The screen closes only when the view declines it.
        if (!photoView.handleBack()) {
            super.onBackPressed()
        }
    }

    /**
     * The view hiding itself closes the whole screen.
     */
    override fun onHidden() {
        finish()
    }

    override fun submitInfo(previousStatus: JapanVisaStatus?, nextStatus: KycRecord?, category: String?,
                            photoOne: String?, photoTwo: String?, photoThree: String?, spouseFullNameEn: String?,
                            spouseNationality: String?, spouseFullNameJp: String?, spouseIdCard: String?,
                            spousePassport: String?) {
    }

    override fun onCaptureRequested() {}

    override fun onRetake() {}

    override fun onDestroy() {
        topHolder.resetView()
        photoView.release()
        super.onDestroy()
    }
}
