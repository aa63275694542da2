package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Whether the image carousel shows its position indicators and how the active one advances;
 * both may be absent.
 */
@Serializable
data class DataImageCarouselIndicators(
    val show: Boolean? = null,
    val activeIndicatorMode: CarouselActiveIndicatorMode? = null,
)
