/*
 * Carries one product's JSON-decoded listing data, such as swatches, prices, link, rating, title,
 * image and promo text, as a value that Java serialization can store and restore.
 */
package com.melvivex.mcommerce.opal.kmn.models

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * swatchImages and prices are non-null with no default, so Moshi decoding fails when either key is
 * absent or null; every other field falls back to null, or to false for marketplaceProduct.
 */
@StabilityInferred(parameters = 0)
data class ProductData(
    @Json(name = "swatchImages") val swatchImages: List<SwatchImage>,
    @Json(name = "prices") val prices: List<Price>,
    @Json(name = "productUrl") val productUrl: String? = null,
    @Json(name = "rating") val rating: Rating? = null,
    @Json(name = "productTitle") val productTitle: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "webID") val webID: String? = null,
    @Json(name = "shippingPromoText") val shippingPromoText: String? = null,
    @Json(name = "pricingBadges") val pricingBadges: List<String>? = null,
    @Json(name = "marketplaceProduct") val marketplaceProduct: Boolean = false,
    @Json(name = "partnership") val partnership: String? = null,
) : Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
