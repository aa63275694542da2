package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

/**
 * One bitmap reused across renders: m() sizes and clears it, l() gives a canvas on it and k()
 * returns it. A size below 1 pixel is raised to 1.
 */
class ReusableBitmap(width: Int, height: Int) {

    private var bitmap: Bitmap = create(width, height)

    /** Resizes to width x height (a new bitmap only when the size changes) and clears it. */
    fun m(width: Int, height: Int) {
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        if (bitmap.width != w || bitmap.height != h) {
            bitmap = create(w, h)
        } else {
            bitmap.eraseColor(Color.TRANSPARENT)
        }
    }

    /** A new canvas drawing into the current bitmap. */
    fun l(): Canvas = Canvas(bitmap)

    /** The current bitmap. */
    fun k(): Bitmap = bitmap

    private fun create(width: Int, height: Int): Bitmap =
        Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
}
