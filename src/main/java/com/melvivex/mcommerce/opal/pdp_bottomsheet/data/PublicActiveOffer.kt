/*
 * Holds one active offer as Gson maps it. Every field is nullable and defaults to null, so a
 * Kotlin caller can build a partial offer. The begin and end dates stay raw strings, and nothing
 * here parses them.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

import com.google.gson.annotations.SerializedName

data class PublicActiveOffer(
    @SerializedName("offerId")
    val offerId: Int? = null,
    @SerializedName("offerDescription")
    val offerDescription: String? = null,
    @SerializedName("offerName")
    val offerName: String? = null,
    @SerializedName("offerPriceTypeCode")
    val offerPriceTypeCode: String? = null,
    @SerializedName("consolidatedOfferTypes")
    val consolidatedOfferTypes: List<String>? = null,
    @SerializedName("effectiveBeginDate")
    val effectiveBeginDate: String? = null,
    @SerializedName("effectiveEndDate")
    val effectiveEndDate: String? = null,
) {
    /**
     * These are fixed offer type codes.
     */
    companion object {
        const val TYPE_GPO = "GPO"
        const val TYPE_MVC_FREE_SHIPPING = "MVC_FREE_SHIPPING"
    }
}
