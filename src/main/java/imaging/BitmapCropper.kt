package imaging

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * Cuts a region out of a captured bitmap.
 */
internal class BitmapCropper {
    /** A new bitmap holding the pixels of [bitmap] inside [rect]. */
    fun crop(rect: Rect, bitmap: Bitmap): Bitmap =
        Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
}
