package com.raltetia.roktsdk

/**
 * Events the SDK reports to registered listeners; placement events carry the placement's id.
 */
sealed class RoktEvent {
    object ShowLoadingIndicator : RoktEvent()

    object HideLoadingIndicator : RoktEvent()

    data class InitComplete(val success: Boolean) : RoktEvent()

    data class PlacementReady(val placementId: String?) : RoktEvent()

    data class PlacementInteractive(val placementId: String?) : RoktEvent()

    data class OfferEngagement(val placementId: String?) : RoktEvent()

    data class PositiveEngagement(val placementId: String?) : RoktEvent()

    data class FirstPositiveEngagement(
        val placementId: String?,
        val fulfillmentAttributes: FulfillmentAttributes,
    ) : RoktEvent()

    data class PlacementClosed(val placementId: String?) : RoktEvent()

    data class PlacementCompleted(val placementId: String?) : RoktEvent()

    data class PlacementFailure(val placementId: String? = null) : RoktEvent()

    /** A link the SDK leaves to the partner to open. */
    data class OpenUrl(val placementId: String?, val url: String) : RoktEvent()
}
