/*
 * Keeps an EventBuffer reference and a class-tagged Logger, with no methods.
 */
package app.appstate

import com.solraren.android.core.features.logging.Logger
import tracking.events.EventBuffer

internal class AppStateEventProvider(private val eventsProvidersManager: EventBuffer) {
    val logger = Logger("AppStateEventProvider")
}
