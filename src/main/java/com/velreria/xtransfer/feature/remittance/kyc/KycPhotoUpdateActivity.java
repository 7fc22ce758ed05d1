/*
 * Hosts one PhotoIdentityInformationView for a single photo. onCreate builds the view's five texts
 * from the Intent and shows step one, confirm starts the upload of the saved file, and submitLists
 * sets the result and closes the page. The multi-step KYC callbacks of the listener do nothing
 * here. Back goes to the view first, so the page closes only when the view has not handled it.
 */
package com.velreria.xtransfer.feature.remittance.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velreria.base.feature.BaseActivity;
import com.velreria.xtransfer.feature.R;
import com.velreria.xtransfer.feature.remittance.kyc.entity.JapanVisaStatus;
import com.velreria.xtransfer.feature.remittance.kyc.entity.KycRecord;
import com.velreria.xtransfer.feature.remittance.kyc.ui.photo.PhotoIdentityInformationView;

import java.util.ArrayList;
import java.util.List;

/**
 * One cropped photo for an H5 page (bridge event xc_camera_with_cutting): takes it with the page's
 * title, context and description, crops it to croppedRatio, uploads it through the Qiniu token
 * path and returns RESULT_PHOTO with the page's index, the uploaded key (path) and the local file
 * (pathBase64), which the bridge encodes for the page.
 */
public class KycPhotoUpdateActivity extends BaseActivity implements PhotoIdentityInformationView.PhotoIdentityListener {

    /**
     * Set together with the photo data; leaving by back or onHidden sets no result, so the caller
     * gets the default canceled code.
     */
    public static final int RESULT_PHOTO = 2000;

    FrameLayout content;

    private Unbinder unbinder;
    private PhotoIdentityInformationView photoView;
    private String channel;
    /**
     * Returned unchanged in the result so the caller can match the photo to its slot; 0 when the
     * extra is missing.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xtransfer_activity_kyc_photo_update);
        unbinder = ButterKnife.bind(this);
        Intent intent = getIntent();
        channel = intent.getStringExtra("channel");
        index = intent.getIntExtra("index", 0);
        String context = intent.getStringExtra("context");
        String desc = intent.getStringExtra("desc");
        // The view reads these texts by position, title first.
        ArrayList<String> texts = new ArrayList<>();
        texts.add(intent.getStringExtra("title"));
        // Before the shot and after it the page shows the same context and description.
        texts.add(context);
        texts.add(desc);
        texts.add(context);
        texts.add(desc);
        // A missing extra gives 0f, which takes the plain showStep branch; any positive ratio
        // takes showStepWithRadio.
        float ratio = intent.getFloatExtra("croppedRatio", 0f);

        // Inflated with attachToRoot false and added by hand, so the call returns the view itself
        // rather than its parent.
        photoView = (PhotoIdentityInformationView) LayoutInflater.from(this)
                .inflate(R.layout.xtransfer_view_photo_identity_information, content, false);
        content.addView(photoView);
        // Set before the first step is shown, so every callback of the view reaches this activity.
        photoView.setListener(this);
        if (ratio > 0) {
            photoView.showStepWithRadio(texts, 1, false, false, true, ratio, false);
        } else {
            photoView.showStep(texts, 1, false, false, true, false);
        }
    }

    /**
     * The photo is saved: upload it.
     */
    @Override
    public void confirm() {
        // Without a saved file confirm does nothing and the page stays open.
        if (photoView.getOnePhotoFile() != null) {
            photoView.submitPhotos(channel, photoView.getOnePhotoFile().getAbsolutePath());
        }
    }

    @Override
    public void submitLists(List<String> threeMaterial, List<String> marriageMaterial) {
        Intent data = new Intent();
        data.putExtra("index", index);
        // Only index 0 of each list is read; an empty list would throw IndexOutOfBoundsException.
        data.putExtra("path", threeMaterial.get(0));
        data.putExtra("pathBase64", marriageMaterial.get(0));
        setResult(RESULT_PHOTO, data);
        finish();
    }

    @Override
    public void onBackPressed(boolean hasImage) {
        // Routes the view's back event through the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // handleBack returning true means the view consumed the key; only false lets the activity
        // close.
        if (!photoView.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onHidden() {
        finish();
    }

    @Override
    public void submitInfo(JapanVisaStatus previousStatus, KycRecord nextStatus, String category, String photoOne,
                           String photoTwo, String photoThree, String spouseFullNameEn, String spouseNationality,
                           String spouseFullNameJp, String spouseIdCard, String spousePassport) {
    }

    @Override
    public void onCaptureRequested() {
    }

    @Override
    public void onRetake() {
    }

    @Override
    protected void onDestroy() {
        // The view is released before the unbinder and super.onDestroy run.
        photoView.release();
        unbinder.unbind();
        super.onDestroy();
    }
}
