/*
 * Wraps a single optional offer id that Gson reads from JSON.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceOffers(
    @SerializedName("offerId") val offerId: Long? = null
)
