/*
 * Records which runtime permissions the app has asked for, and checks grant and rationale state
 * for camera, storage and location. The record is one SharedPrefs string under
 * FIRST_REQUEST_PERMISSIONS holding a JSON object keyed by permission name. The request methods
 * mark it before calling ActivityCompat.requestPermissions, so the entry exists before the user
 * answers. The rationale checks are true when the permission is denied on API 23 or later and
 * shouldShowRequestPermissionRationale returns false.
 */
package com.velreria.base.feature.analytics;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.json.JSONObject;

public class PermissionHelper {

    public static boolean hasRequestedPermission(Context context, String permission) {
        try {
            String permissions = getRequestedPermissions(context);
            // An empty string means nothing has been recorded yet. A stored value that is not
            // valid JSON throws, is caught below, and yields false.
            if (TextUtils.isEmpty(permissions)) {
                return false;
            }

            JSONObject permissionsJson = new JSONObject(permissions);
            if (permissionsJson.has(permission)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Requested permissions are kept as a JSON object whose keys are the permission names
    public static void markPermissionRequested(Context context, String permission) {
        try {
            // Reads the whole record, adds the name and writes it back. Putting an existing key
            // overwrites it, so marking twice keeps a single entry. If parsing fails, nothing is
            // written and the old value stays.
            String permissions = getRequestedPermissions(context);
            JSONObject permissionsJson;
            if (TextUtils.isEmpty(permissions)) {
                permissionsJson = new JSONObject();
                // Only the key matters to hasRequestedPermission; the value is just the name
                // repeated.
                permissionsJson.put(permission, permission);
            } else {
                permissionsJson = new JSONObject(permissions);
                permissionsJson.put(permission, permission);
            }

            // putString commits synchronously, so a later hasRequestedPermission sees the mark.
            SharedPrefs.putString(context, "FIRST_REQUEST_PERMISSIONS", permissionsJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean shouldShowStorageRationale(Activity activity) {
        // True only if storage is not granted, the API is 23 or later, and the system would not
        // show a rationale.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean shouldShowLocationRationale(Activity activity) {
        // Both fine and coarse location must be denied, and at least one of them must get no
        // rationale from the system.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION) || !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    public static String getRequestedPermissions(Context context) {
        // Yields an empty string when the record was never written.
        return SharedPrefs.getStringOrEmpty(context, "FIRST_REQUEST_PERMISSIONS");
    }

    public static void requestStorage(Activity activity) {
        markStorageRequested(activity);
        // Results come back to the activity's onRequestPermissionsResult with request code 10008.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10008);
    }

    public static boolean hasStorageGranted(Context context) {
        // Below API 23 this falls through to true. Above it, the loop re-checks the one permission
        // already found denied, so it returns false whenever the outer condition holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasCameraAndStorageGranted(Context context) {
        // Camera is checked first; both must be granted for true.
        return hasCameraGranted(context) && hasStorageGranted(context);
    }

    public static boolean hasCameraGranted(Context context) {
        // Same shape as hasStorageGranted: true below API 23, and otherwise true only when CAMERA
        // is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean hasRequestedCameraAndStorage(Context context) {
        // True only when both names are keys in the stored JSON record.
        return hasRequestedCamera(context) && hasRequestedStorage(context);
    }

    public static boolean hasRequestedCamera(Context context) {
        return hasRequestedPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean hasRequestedStorage(Context context) {
        return hasRequestedPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void markCameraRequested(Context context) {
        markPermissionRequested(context, Manifest.permission.CAMERA);
    }

    public static void markStorageRequested(Context context) {
        markPermissionRequested(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraAndStorage(Activity activity) {
        PermissionHelper.markCameraRequested(activity);
        PermissionHelper.markStorageRequested(activity);
        // Both permissions go in one system request with code 10007, after both marks are
        // committed.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                10007);
    }

    public static boolean shouldShowCameraAndStorageRationale(Activity activity) {
        // Both camera and storage must meet their rationale conditions.
        return shouldShowCameraRationale(activity) && shouldShowStorageRationale(activity);
    }

    public static boolean shouldShowCameraRationale(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

}
