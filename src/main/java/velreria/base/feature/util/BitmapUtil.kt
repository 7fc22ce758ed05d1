/*
 * Takes the app's icon as the thumbnail for a share and turns a Drawable into a Bitmap. A
 * BitmapDrawable hands back its own bitmap; any other drawable is drawn onto a new ARGB_8888
 * canvas.
 */
package velreria.base.feature.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object BitmapUtil {

    /** The app's icon: the thumbnail of a shared page. */
    fun getShareThumb(activity: Activity): Drawable = activity.applicationInfo.loadIcon(activity.packageManager)

    fun toBitmap(drawable: Drawable): Bitmap {
        // Only a BitmapDrawable that actually holds a bitmap takes this shortcut; every other
        // drawable is drawn onto a new bitmap.
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        // A drawable with no intrinsic size reports -1 and gets 1 pixel instead, because
        // createBitmap rejects sizes of zero or less.
        val width = if (drawable.intrinsicWidth > 0) drawable.intrinsicWidth else 1
        val height = if (drawable.intrinsicHeight > 0) drawable.intrinsicHeight else 1
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }
}
