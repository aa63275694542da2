/*
 * Builds a screen view event from the values that ScreenChangeHandler passes in. It records the
 * event as the current screen on the shared MotionListener state, saves the event's timestamp in
 * preferences and then hands the event to the event processor.
 */
package mirazo

import com.solraren.android.analytics.internal.model.data.v_2
import com.solraren.android.api.model.CustomVar
import com.solraren.android.core.CoreModule
import com.solraren.android.core.communication.analytics.model.ActionEvent
import com.solraren.android.core.communication.heap.HeapInterface
import com.solraren.android.core.features.config.isFeatureFlagEnabled
import com.solraren.android.core.features.logging.Logger
import com.solraren.android.core.features.preferences.PreferencesKey

import events.EventFactory
import glasspane.GlassPane
import screenpath.PathGenerator

internal class AnalyticsScreenChangeHandler(
        pathGenerator: PathGenerator,
        glassPane: GlassPane,
        private val eventFactory: EventFactory,
        private val screenState: MotionListener,
        logger: Logger
) : ScreenChangeHandler(pathGenerator, logger, glassPane) {

    override fun sendScreenView(
            index: Int,
            url: String?,
            screenPath: String?,
            customVars: Array<CustomVar>,
            isManual: Boolean,
            node: HeapInterface.b_2?,
            timestamp: Long?,
            previousScreenPath: String?
    ) {
        val screenView = eventFactory.createEvent(4, screenPath) as v_2.a_2
        screenView.run {
            k = index
            l = url
            m = customVars
            n = isManual
        }
        // The timestamp is passed to the event only when it is non-null, and a null timestamp
        // skips the call.
        timestamp?.let { screenView.r(it) }

        screenState.let {
            it.currentScreenView = screenView
            it.preferencesStore.k(PreferencesKey.SCREEN_TIMESTAMP, screenView.i())
        }

        // When the feature flag is on and g() is nonzero, an extra action event built for the
        // previous path is processed first, so it always comes before the new screen view.
        if (isFeatureFlagEnabled(CoreModule.instance, "endofscreenview_event") && screenView.g() != 0) {
            val eosActionEvent: ActionEvent.a_2 = eventFactory.createEvent(24, previousScreenPath)
            screenState.eventProcessor.process(eosActionEvent)
        }

        screenState.eventProcessor.process(screenView)
    }
}
