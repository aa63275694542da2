package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap

/**
 * Source of the bitmap that the session replay records for one Android view.
 */
interface ReplayBitmapSource {
    /** A solid background color behind the bitmap, or null. */
    val backgroundColor: Int?

    /** The bitmap taken by the last captureBitmap call, or null before any. */
    val bitmap: Bitmap?

    /** Whether captureBitmap can take this view at all. */
    fun isCapturable(): Boolean

    /** Whether the view only stands in for content that is not drawn. */
    fun isPlaceholder(): Boolean

    /** Takes the view's bitmap now. */
    fun captureBitmap()
}
