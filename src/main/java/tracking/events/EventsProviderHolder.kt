/*
 * Carries one EventBuffer reference, fixed when the holder is constructed.
 */
package tracking.events

internal class EventsProviderHolder(
    val eventsProvidersManager: EventBuffer
)
