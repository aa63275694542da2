/*
 * Models a height as one of three serializable variants (fixed, percentage or fit), which
 * kotlinx.serialization decodes polymorphically using each variant's SerialName as the
 * discriminator value.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class DimensionHeightValue {
    @Serializable
    @SerialName("fixed")
    public data class Fixed(
        public val value: Float,
    ) : DimensionHeightValue()

    @Serializable
    @SerialName("percentage")
    public data class Percentage(
        public val value: Float,
    ) : DimensionHeightValue()

    /**
     * Unlike the other two variants, this one wraps a nested serializable value rather than a
     * Float.
     */
    @Serializable
    @SerialName("fit")
    public data class Fit(
        public val value: DimensionHeightFitValue,
    ) : DimensionHeightValue()
}
