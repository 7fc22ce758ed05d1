package com.velreria.xtransfer.feature.remittance.kyc.ui.message;

import android.app.Activity;

import com.velreria.base.feature.analytics.PhotoHelper;
import com.velreria.base.feature.ui.dialog.CameraAndAlbumDialog;

/**
 * Camera / album choice of a KycMessageEurVisaView: the picked or captured image comes back to the
 * hosting activity's onActivityResult, which hands it to setVisaImage.
 */
public final class KycEurVisaDialogListener implements CameraAndAlbumDialog.CameraAlbumListener {

    public static final int REQUEST_ALBUM = 1008;
    public static final int REQUEST_CAMERA = 1009;

    private final KycMessageEurVisaView view;

    public KycEurVisaDialogListener(KycMessageEurVisaView view) {
        this.view = view;
    }

    @Override
    public void onCancelClick() {
        view.photoDialog.dismiss();
    }

    @Override
    public void onAlbumClick() {
        PhotoHelper.pickImage((Activity) view.getContext(), REQUEST_ALBUM);
        view.photoDialog.dismiss();
    }

    @Override
    public void onCameraClick() {
        PhotoHelper.captureImage((Activity) view.getContext(), REQUEST_CAMERA, view.tempPath);
        view.photoDialog.dismiss();
    }
}
