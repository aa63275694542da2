/*
 * Describes a width as one of three variants, which kotlinx serialization tells apart by each
 * subclass's serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DimensionWidthValue {
    @SerialName("fixed")
    @Serializable
    data class Fixed(val value: Float) : DimensionWidthValue()

    @SerialName("percentage")
    @Serializable
    data class Percentage(val value: Float) : DimensionWidthValue()

    /**
     * Carries a fit mode instead of a number.
     */
    @SerialName("fit")
    @Serializable
    data class Fit(val value: DimensionWidthFitValue) : DimensionWidthValue()
}
