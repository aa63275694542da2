package com.solraren.android.core.system

import android.app.Application
import android.content.res.Configuration

/**
 * Screen facts of the device the analytics SDK reports positions for: positions are sent in dp.
 */
class DeviceInfo(private val application: Application) {

    enum class Orientation { PORTRAIT, LANDSCAPE }

    private val density: Float
        get() = application.resources.displayMetrics.density.takeIf { it > 0f } ?: 1f

    val orientation: Orientation
        get() = if (application.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Orientation.LANDSCAPE
        } else {
            Orientation.PORTRAIT
        }

    fun pxToDp(px: Int): Int = (px / density).toInt()

    fun pxToDp(px: Float): Float = px / density
}
