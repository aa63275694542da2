/*
 * Holds one product parsed from JSON, with each constructor property bound to a JSON key by its
 * SerializedName annotation. Many fields are private and are read only through the methods below,
 * which turn nested badge, swatch and sponsorship data into NewProductBadge and NewProductSwatch
 * lists or a plain flag.
 */
package app.data.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a missing key leaves null, zero or false; the keys
 * isAvailableforShip and isAvailableforPickUp differ in case from their property names.
 */
data class NewProduct(
    @SerializedName("webID") val webID: String? = null,
    @SerializedName("skuCode") val skuCode: String? = null,
    @SerializedName("productTitle") val productTitle: String? = null,
    @SerializedName("brand") val brand: String? = null,
    @SerializedName("image") val image: NewProductImage? = null,
    @SerializedName("alternateImages") val alternateImages: List<NewProductImage>? = null,
    @SerializedName("prices") val prices: List<NewPrices>? = null,
    @SerializedName("yourPriceInfo") @Expose val yourPriceInfo: NewYourPriceInfo? = null,
    @SerializedName("rating") val rating: NewProductRating? = null,
    @SerializedName("swatchImages") private val swatchImages: List<NewSwatchImage>? = null,
    @SerializedName("ratingCount") val ratingCount: Int = 0,
    @SerializedName("sephoraProduct") @Expose private val sephoraProduct: Boolean = false,
    @SerializedName("valueAddedIcons") private val valueAddedIcons: List<String>? = null,
    @SerializedName("valueAddedBadges") @Expose private val valueAddedBadges: ValueAddedBadges? = null,
    @SerializedName("sponsoredData") @Expose private val sponsoredData: NewSponsoredData? = null,
    @SerializedName("productOffers") private val productOffers: List<Any>? = null,
    @SerializedName("isAvailableforShip") private val isAvailableForShip: Boolean = false,
    @SerializedName("isAvailableforPickUp") private val isAvailableForPickUp: Boolean = false,
    @SerializedName("isBossAvailable") private val isBossAvailable: Boolean = false,
    @SerializedName("boosted") private val boosted: Boolean = false,
    @SerializedName("partnership") @Expose private val partnership: String? = null,
    @SerializedName("storeNumbers") private val storeNumbers: List<Any>? = null,
    @SerializedName("seoURL") val seoURL: String? = null,
    @SerializedName("inventory") val inventory: NewProductInventory? = null,
) {
    fun getWebIdValue(): String? {
        return webID
    }
    
    fun getBadges(): List<NewProductBadge>? {
        // Keeps only the type and text of each badge and passes null for the other two arguments;
        // the result is null, not empty, when valueAddedBadges or its badges list is absent.
        return valueAddedBadges?.badges?.map { badge ->
            NewProductBadge(badge.type, badge.text, null, null)
        }
    }
    
    fun getSwatches(): List<NewProductSwatch>? {
        // Keeps each swatch's colorName and url and fills the other two arguments with false and
        // null; a missing swatch list gives null.
        return swatchImages?.map { swatch ->
            NewProductSwatch(swatch.colorName, swatch.url, false, null)
        }
    }
    
    fun isSponsored(): Boolean {
        // Comparing with true makes a missing sponsoredData or sponsored value count as false.
        return sponsoredData?.sponsored == true
    }
}
