/*
 * Holds Gson-mapped price data: NewYourPriceInfo keeps your price and savings as strings, while
 * YourPriceInfo keeps numeric prices plus offer lists. Every field is nullable and defaults to
 * null.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewYourPriceInfo(
    @SerializedName("yourPrice")
    val yourPrice: String? = null,
    
    @SerializedName("savings")
    val savings: String? = null
) {
    /**
     * Gives the same text the data class would generate by itself.
     */
    override fun toString(): String = "NewYourPriceInfo(yourPrice=$yourPrice, savings=$savings)"
}

data class YourPriceInfo (
	@SerializedName("yourPrice") val yourPrice : Double? = null,
	@SerializedName("yourPriceDiscount") val yourPriceDiscount : Double? = null,
	@SerializedName("yourPriceAllOffers") val yourPriceAllOffers : Double? = null,
	@SerializedName("yourPriceOffers") val yourPriceOffers : List<YourPriceOffers>? = null,
	@SerializedName("offersEligibleForYourPrice") val offersEligibleForYourPrice : List<Any>? = null
)
