package com.raltetia.roktsdk

import com.raltetia.roktux.event.RoktUxEvent

/**
 * The listener event for a layout's UX event: the layout's id becomes the placement id.
 */
internal fun RoktUxEvent.toEvent(): RoktEvent =
    when (this) {
        is RoktUxEvent.LayoutInteractive -> RoktEvent.PlacementInteractive(layoutId)
        is RoktUxEvent.PositiveEngagement -> RoktEvent.PositiveEngagement(layoutId)
        is RoktUxEvent.LayoutCompleted -> RoktEvent.PlacementCompleted(layoutId)
        is RoktUxEvent.LayoutClosed -> RoktEvent.PlacementClosed(layoutId)
        is RoktUxEvent.LayoutFailure -> RoktEvent.PlacementFailure(layoutId)
        is RoktUxEvent.OpenUrl -> RoktEvent.OpenUrl(layoutId, url)
    }
