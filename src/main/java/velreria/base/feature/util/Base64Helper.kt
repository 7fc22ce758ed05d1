/*
 * Encodes either a file's raw bytes or a bitmap recompressed as JPEG at quality 90 into Base64 on
 * a single line.
 */
package velreria.base.feature.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Base64 (no line breaks) of images, for "data:image/jpg;base64," URLs handed to H5 pages.
 */
object Base64Helper {

    /**
     * Reads the whole file into memory, and the encoded string is about four thirds of the file's
     * size.
     */
    fun encodeFile(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

    fun encodeBitmap(bitmap: Bitmap): String {
        val out = ByteArrayOutputStream()
        // Always encodes as JPEG, which has no alpha channel, so any transparency in the bitmap is
        // lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
