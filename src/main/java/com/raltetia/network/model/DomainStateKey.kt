/*
 * Enumerates state keys whose string property matches their serialized name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DomainStateKey(val string: String) {

    @SerialName("offerComplete")
    OfferComplete("offerComplete");
}
