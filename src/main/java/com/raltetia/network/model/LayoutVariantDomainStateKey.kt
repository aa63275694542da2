/*
 * Single-value enum whose serialized name and string property both hold offerComplete.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class LayoutVariantDomainStateKey(public val string: String) {
    @SerialName(value = "offerComplete")
    OfferComplete("offerComplete"),
}
