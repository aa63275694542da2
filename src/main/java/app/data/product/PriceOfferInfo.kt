/*
 * Models one price offer decoded by Gson, with a nested YourPriceDiscount for the discount and
 * each time given both as a string and as epoch milliseconds.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an offer that lacks any key still builds. The data class
 * equals, hashCode and copy use all twelve properties, and only toString is overridden.
 * barcodeInfo is typed Any, so its elements are whatever values Gson builds from untyped JSON.
 */
data class PriceOfferInfo(
    @SerializedName("offerId") val offerId: Long? = null,
    @SerializedName("channel") val channel: String? = null,
    @SerializedName("offerType") val offerType: String? = null,
    @SerializedName("offerDescription") val offerDescription: String? = null,
    @SerializedName("disclaimer") val disclaimer: String? = null,
    @SerializedName("promoCodes") val promoCodes: List<String>? = null,
    @SerializedName("barcodeInfo") val barcodeInfo: List<@JvmSuppressWildcards Any>? = null,
    @SerializedName("startTime") val startTime: String? = null,
    @SerializedName("endTime") val endTime: String? = null,
    @SerializedName("startTimeEpochMillis") val startTimeEpochMillis: Long? = null,
    @SerializedName("endTimeEpochMillis") val endTimeEpochMillis: Long? = null,
    @SerializedName("discount") val discount: YourPriceDiscount? = null
) {
    // The string form is labelled YourPriceOfferInfo rather than the class name.
    override fun toString(): String =
        "YourPriceOfferInfo(offerId=$offerId, channel=$channel, offerType=$offerType, " +
            "offerDescription=$offerDescription, disclaimer=$disclaimer, promoCodes=$promoCodes, " +
            "barcodeInfo=$barcodeInfo, startTime=$startTime, endTime=$endTime, " +
            "startTimeEpochMillis=$startTimeEpochMillis, endTimeEpochMillis=$endTimeEpochMillis, " +
            "discount=$discount)"
}
