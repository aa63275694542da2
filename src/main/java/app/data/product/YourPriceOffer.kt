/*
 * Gson-mapped offer pairing a non-null offer id with an optional promo code.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceOffer(
    @SerializedName("offerId")
    val offerId: String,

    @SerializedName("promoCode")
    val promoCode: String?
)
