/*
 * Static device checks: whether Google Play services report SUCCESS, whether the build's brand or
 * manufacturer names a given vendor, and reading one string from the app's manifest meta-data.
 */
package com.velreria.push.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class DeviceUtils {

    public static boolean isGmsAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Either field matching is enough and case is ignored, so a manufacturer of "Meizu" returns
     * true whatever the brand. The Xiaomi and Huawei checks below follow the same rule.
     */
    public static boolean isMeizu() {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        return "meizu".equalsIgnoreCase(manufacturer) ||
                "meizu".equalsIgnoreCase(brand);
    }

    public static boolean isXiaomi() {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        return "xiaomi".equalsIgnoreCase(manufacturer) ||
                "xiaomi".equalsIgnoreCase(brand);
    }

    public static boolean isHuawei() {
        String brand = android.os.Build.BRAND;
        String manufacturer = android.os.Build.MANUFACTURER;
        return "huawei".equalsIgnoreCase(manufacturer) ||
                "huawei".equalsIgnoreCase(brand);
    }

    /**
     * Returns "" when the package lookup fails, and null when the key is absent, since
     * Bundle.getString yields null for a missing key.
     */
    public static String getMetaDataString(Context context, String element) {
        String metaData = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = appInfo.metaData.getString(element);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }
}
