package com.raltetia.roktux.event

import com.raltetia.modelmapper.uimodel.OpenLinks

/**
 * What a shown layout reports to the SDK, each tagged with the layout (plugin) it came from.
 */
sealed class RoktUxEvent {
    abstract val layoutId: String?

    data class LayoutInteractive(override val layoutId: String?) : RoktUxEvent()

    data class PositiveEngagement(override val layoutId: String?) : RoktUxEvent()

    data class LayoutCompleted(override val layoutId: String?) : RoktUxEvent()

    data class LayoutClosed(override val layoutId: String?) : RoktUxEvent()

    data class LayoutFailure(override val layoutId: String? = null) : RoktUxEvent()

    /**
     * A link the user chose; whoever opens it reports back through onOpen, onClose or onError
     * with the event's id.
     */
    data class OpenUrl(
        val url: String,
        val id: String,
        override val layoutId: String?,
        val type: OpenLinks,
        val onOpen: (String) -> Unit = {},
        val onClose: (String) -> Unit = {},
        val onError: (String, Throwable) -> Unit = { _, _ -> },
    ) : RoktUxEvent()
}
