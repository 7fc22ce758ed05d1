/*
 * Forwards to Base64Helper.encodeBitmap: JPEG at quality 90, Base64 with no line breaks.
 */
package velreria.base.feature.util

import android.graphics.Bitmap

object BitmapEncoder {
    fun toBase64(bitmap: Bitmap): String = Base64Helper.encodeBitmap(bitmap)
}
