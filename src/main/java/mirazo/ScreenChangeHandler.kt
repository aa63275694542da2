package mirazo

import android.app.Activity

import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.android.core.features.logging.Logger

import glasspane.DefaultGlassPane
import glasspane.GlassPane
import screenpath.PathGenerator

import kotlin.math.max
import kotlin.math.min

internal abstract class ScreenChangeHandler(
        private val pathGenerator: PathGenerator,
        private val logger: Logger,
        private val glassPane: GlassPane
) {
    /**
     * When set, the next call emits a screen view even if the path is unchanged. It is cleared
     * only after one is sent.
     */
    var forceScreenChange: Boolean = false

    fun handleScreenChanged(
            activity: Activity?,
            webViewURL: String
    ) {
        // 1. Generate the new screen path
        var newScreenPath: String? = pathGenerator.generatePath(activity, webViewURL)

        // 2. Don't generate a screen view event if the path is the same as the previous path
        val previousScreenPath = (glassPane as DefaultGlassPane).screenPath

        // A forced change sends the new path, or the previous one if there is none. Otherwise
        // an unchanged path becomes null and suppresses the event.
        newScreenPath = when {
            forceScreenChange -> newScreenPath ?: previousScreenPath
            newScreenPath == previousScreenPath -> null
            else -> newScreenPath
        }

        // Returning here leaves the pane and a pending force request untouched, so the force
        // carries over to the next call.
        if (newScreenPath == null) {
            return
        }

        // 3. Build + update engine
        val screenCustomVars = EMPTY_CUSTOM_VARS

        // previousScreenPath was read before this overwrite, so it still holds the old path. The
        // view below always goes out with index 1, the clamp of 1L into Int range.
        val pane = glassPane as DefaultGlassPane
        pane.screenPath = newScreenPath
        pane.url = webViewURL
        pane.customVars = screenCustomVars

        // 4. Track
        sendScreenView(
            index = max(min(1L, Int.MAX_VALUE.toLong()), Int.MIN_VALUE.toLong()).toInt(),
            url = webViewURL,
            screenPath = newScreenPath,
            customVars = screenCustomVars,
            isManual = false,
            node = null,
            timestamp = null,
            previousScreenPath = previousScreenPath
        )

        logger.h(
            if (activity != null) {
                "[handleScreenChanged]: Was called for activity: [$activity]"
            } else {
                "[handleScreenChanged]: Was called for WebView"
            }
        )

        // Resetting last means a forced change is used up only by a sent screen view.
        forceScreenChange = false
    }

    abstract fun sendScreenView(
            index: Int,
            url: String?,
            screenPath: String?,
            customVars: Array<CustomVar>,
            isManual: Boolean,
            node: HeapInterface.b_2?,
            timestamp: Long?,
            previousScreenPath: String?
    )

    companion object {
        private val EMPTY_CUSTOM_VARS = arrayOf<CustomVar>()
    }
}
