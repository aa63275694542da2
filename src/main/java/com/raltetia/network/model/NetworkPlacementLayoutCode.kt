/*
 * Pins each layout code to a fixed serialized name that does not depend on the Kotlin constant
 * name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Placement layout codes, serialized under their "MobileSdk." names.
 */
@Serializable
enum class NetworkPlacementLayoutCode {
    /**
     * Serialized as "Lightbox" with a lowercase b, unlike the constant.
     */
    @SerialName("MobileSdk.LightboxLayout") LightBoxLayout,
    @SerialName("MobileSdk.EmbeddedLayout") EmbeddedLayout,
    @SerialName("MobileSdk.OverlayLayout") OverlayLayout,
    @SerialName("MobileSdk.BottomSheetLayout") BottomSheetLayout,
}
