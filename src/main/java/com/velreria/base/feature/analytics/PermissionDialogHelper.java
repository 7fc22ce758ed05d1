package com.velreria.base.feature.analytics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.velreria.base.feature.R;
import com.velreria.base.feature.ui.dialog.CameraAndAlbumDialog;
import com.velreria.base.feature.ui.dialog.TextDialog;

/**
 * Runs the photo-source flow. A camera/album chooser checks permissions through PermissionHelper
 * and then does one of three things: starts capture or picking via PhotoHelper, requests the
 * missing permissions, or shows one of three settings dialogs. Each settings dialog opens this
 * app's system details page with request code 778 and, when its type is "kyc", logs open or cancel
 * events through AnalyticsTracker. Every dialog is created per call and holds no shared state.
 */
public class PermissionDialogHelper {

    /**
     * Results return to the activity's onActivityResult under albumRequestCode or
     * cameraRequestCode. imagePath is handed to PhotoHelper as the capture destination. A type of
     * "TYPE_UPLOAD_CREDENTIALS" adds remittance events, and the type is also forwarded to the
     * settings dialogs.
     */
    public static void showCameraAlbumDialog(final int albumRequestCode, final int cameraRequestCode, final String imagePath, final Activity activity, final String type) {
        final CameraAndAlbumDialog dialog = new CameraAndAlbumDialog(activity);
        dialog.setListener(new CameraAndAlbumDialog.CameraAlbumListener() {
            @Override
            public void onCameraClick() {
                // The camera path needs both camera and storage permission. Having only one of
                // them falls to the request or explanation branch.
                if (PermissionHelper.hasCameraAndStorageGranted(activity)) {
                    if (TextUtils.equals(type, "TYPE_UPLOAD_CREDENTIALS")) {
                        AnalyticsTracker.trackRemittanceTakePhoto();
                    }
                    PhotoHelper.captureImage(activity, cameraRequestCode, imagePath);
                    // The chooser closes only after launching capture. On the permission branches
                    // it stays open, so the user can tap again after granting.
                    dialog.dismiss();
                } else {
                    // If the permissions were asked for before, the explanation dialog is chosen
                    // in a fixed order: combined, then camera, then storage. The first rationale
                    // check that is true decides. If none holds, the permissions are requested
                    // again.
                    if (PermissionHelper.hasRequestedCameraAndStorage(activity)) {
                        if (PermissionHelper.shouldShowCameraAndStorageRationale(activity)) {
                            // The caller's type is forwarded, so the KYC settings events fire only
                            // when that type is "kyc".
                            showPhotoStoragePermissionDialog(activity, type);
                        } else if (PermissionHelper.shouldShowCameraRationale(activity)) {
                            showPhotoPermissionDialog(activity, type);
                        } else if (PermissionHelper.shouldShowStorageRationale(activity)) {
                            showStoragePermissionDialog(activity, type);
                        } else {
                            PermissionHelper.requestCameraAndStorage(activity);
                        }
                    } else {
                        PermissionHelper.requestCameraAndStorage(activity);
                    }
                }
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
            }

            @Override
            public void onAlbumClick() {
                // The album path needs only storage permission. Picking starts and the chooser
                // closes only when it is already granted.
                if (PermissionHelper.hasStorageGranted(activity)) {
                    if (TextUtils.equals(type, "TYPE_UPLOAD_CREDENTIALS")) {
                        AnalyticsTracker.trackRemittancePhotoAlbum();
                    }
                    PhotoHelper.pickImage(activity, albumRequestCode);
                    dialog.dismiss();
                } else if (PermissionHelper.hasRequestedStorage(activity)) {
                    if (PermissionHelper.shouldShowStorageRationale(activity)) {
                        // Unlike the camera path, this passes "kyc" literally. A storage dialog
                        // opened from the album therefore always logs the KYC album events,
                        // whatever type the chooser received.
                        showStoragePermissionDialog(activity, "kyc");
                    } else {
                        PermissionHelper.requestStorage(activity);
                    }
                } else {
                    PermissionHelper.requestStorage(activity);
                }
            }
        });
        dialog.show();
    }

    public static void showPhotoPermissionDialog(final Activity context,final String type) {
        if (context == null) {
            return;
        }
        final TextDialog dialog = new TextDialog(context, "", context.getResources().getString(R.string.base_permission_no_photo),
                context.getResources().getString(R.string.base_permission_dialog_open), context.getResources().getString(R.string.base_cancel));
        // Taps outside the dialog do not close it, so a choice usually goes through onOk or
        // onCancel and their events.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                // The event is logged before the dialog closes and before the settings screen
                // starts.
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycCameraOpen();
                }
                dialog.dismiss();
                // This opens the system details page for this app's package. The result returns to
                // the activity under request code 778.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivityForResult(intent, 778);
            }

            @Override
            public void onCancel() {
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycCameraCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showStoragePermissionDialog(final Activity context, final String type) {
        if (context == null) {
            return;
        }
        // This has the same flow as the camera dialog, but with the storage message and the KYC
        // album events.
        final TextDialog dialog = new TextDialog(context, "", context.getResources().getString(R.string.base_permission_no_storage),
                context.getResources().getString(R.string.base_permission_dialog_open), context.getResources().getString(R.string.base_cancel));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycAlbumOpen();
                }
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivityForResult(intent, 778);
            }

            @Override
            public void onCancel() {
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycAlbumCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static void showPhotoStoragePermissionDialog(final Activity context, final String type) {
        if (context == null) {
            return;
        }
        // This has the same flow again, with the combined camera-and-storage message and the
        // general KYC permission events.
        final TextDialog dialog = new TextDialog(context, "", context.getResources().getString(R.string.base_permission_no_photo_storage),
                context.getResources().getString(R.string.base_permission_dialog_open), context.getResources().getString(R.string.base_cancel));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setListener(new TextDialog.TextDialogListener() {
            @Override
            public void onOk() {
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycOpen();
                }
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivityForResult(intent, 778);
            }

            @Override
            public void onCancel() {
                if (TextUtils.equals("kyc", type)) {
                    AnalyticsTracker.trackKycCancel();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
