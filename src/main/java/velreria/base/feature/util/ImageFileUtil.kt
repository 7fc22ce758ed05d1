/*
 * Writes a bitmap to a new JPEG file named with a timestamp, in the external cache or in the
 * internal cache when there is none. Returns the file's content URI as a string, from the
 * FileProvider whose authority is the package name plus ".fileProvider".
 */
package velreria.base.feature.util

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ImageFileUtil {

    /**
     * Saves the bitmap as a JPEG in the app's cache and returns its content URI (through the
     * app's file provider) as a string, for sharing to other apps.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap): String {
        val file = File(context.externalCacheDir ?: context.cacheDir, "share_${System.currentTimeMillis()}.jpg")
        // use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // getUriForFile throws IllegalArgumentException when the provider's configured paths do
        // not cover the cache directory chosen above.
        return FileProvider.getUriForFile(context, context.packageName + ".fileProvider", file).toString()
    }
}
