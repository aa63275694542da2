/*
 * A promotion's type code and name with an optional percent off or fixed price point; every field
 * may be null.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceSimplePromotion(
    @SerializedName("promotionTypeCode") private val promotionTypeCode: String? = null,
    @SerializedName("promotionName") private val promotionName: String? = null,
    @SerializedName("percentOff") private val percentOff: Int? = null,
    @SerializedName("pricePoint") private val pricePoint: Double? = null,
)
