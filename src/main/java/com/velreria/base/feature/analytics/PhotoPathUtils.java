/*
 * Joins the android.resource scheme, this app's package name and a resource id into one URI
 * string; the id is written as a decimal number, not as a resource name.
 */
package com.velreria.base.feature.analytics;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.DrawableRes;

public class PhotoPathUtils {

    /**
     * The address of a drawable of this app, for image loaders that take a path. Example:
     * "android.resource://com.velreria.xtransfer/2131230850".
     */
    public static String getResourcePath(Context context, @DrawableRes int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
