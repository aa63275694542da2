package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Price and savings stay as strings; nothing here parses them as numbers.
 */
data class YourPriceInfo(
    @SerializedName("yourPrice")
    val yourPrice: String? = null,
    
    @SerializedName("savings")
    val savings: String? = null
) {
    override fun toString(): String = "NewYourPriceInfo(yourPrice=$yourPrice, savings=$savings)"
}
