/*
 * Resolves drawables by resource name, reads the app's version name, and builds a
 * thumbnail-and-crop image URL sized to the screen.
 */
package com.velreria.base.feature.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ImageUrlResolver {

    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable(0) throws NotFoundException, so
     * an unknown name yields null.
     */
    public static Drawable getDrawableByName(Context context, String resId) {
        Drawable drawable = null;
        int draId = context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
        try {
            drawable = context.getResources().getDrawable(draId);
        } catch (Resources.NotFoundException e) {
            drawable = null;
        }
        return drawable;
    }

    /**
     * Returns 0 when no drawable has that name.
     */
    public static int getDrawableId(Context context, String resId) {
        int draId = context.getResources().getIdentifier(resId, "drawable", context.getPackageName());
        return draId;
    }

    /**
     * Returns "" when the package info cannot be found.
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        String versionName = "";
        try {
            versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Chooses which dimension to fit by comparing the image's aspect ratio with the screen's, then
     * crops to the screen size. Example: on a 1080x1920 screen (ratio 0.5625), a 1000x500 image
     * (ratio 2) gets "?imageMogr2/thumbnail/x1920/gravity/Center/crop/1080x1920". A 500x1000 image
     * (ratio 0.5) gets "thumbnail/1080x". The URL must carry no query of its own, because "?" is
     * appended.
     */
    public static String buildThumbnailUrl(String url, int bitmapWidth, int bitmapHeight, Context context) {
        float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        float bitmapPercent = (float) bitmapWidth / bitmapHeight;
        float screenPercent = screenWidth / screenHeight;
        int coeffiecent;
        if (bitmapPercent > screenPercent) { //select x|y
            coeffiecent = (int) screenHeight;
            url += "?imageMogr2/thumbnail/x" + coeffiecent;
        } else {
            coeffiecent = (int) screenWidth;
            url += "?imageMogr2/thumbnail/" + coeffiecent + "x";
        }
        url += "/gravity/Center/crop/" + (int) screenWidth + "x" + (int) screenHeight;
        return url;
    }
}
