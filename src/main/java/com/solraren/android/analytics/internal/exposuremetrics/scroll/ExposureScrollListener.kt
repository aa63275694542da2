package com.solraren.android.analytics.internal.exposuremetrics.scroll

import com.solraren.android.core.features.logging.Logger
import function.ThreeArgCallback

/**
 * Receives the scroll position (x, y) and scroll duration of the screen's main scroller for
 * exposure metrics. Nothing is sent from here: the position is only logged.
 */
internal object ExposureScrollListener : ThreeArgCallback {
    private val logger = Logger("ExposureScrollListener")

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        logger.debug("Exposure scroll: x=$first, y=$second, duration=$third")
        return Unit
    }
}
