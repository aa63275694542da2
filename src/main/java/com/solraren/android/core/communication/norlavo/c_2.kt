package com.solraren.android.core.communication.norlavo

import android.graphics.Bitmap

/**
 * Source of the bitmap of one ViewLight node (set with ViewLight.s0, read with ViewLight.A()).
 */
interface c_2 {
    /** Whether the node only stands in for content that is not drawn (a placeholder). */
    fun a(): Boolean

    /** The bitmap captured by the last d() call, or null before any. */
    fun b(): Bitmap?

    /** Whether d() can capture this node at all. */
    fun c(): Boolean

    /** Captures the node's bitmap now. */
    fun d()

    /** A solid background color behind the bitmap, or null. */
    fun getBackgroundColor(): Int?
}
