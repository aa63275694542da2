/*
 * Request body for a price lookup, built from the products, the customer and the accepted payment
 * types, with each property written under its annotated key.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * Only products, customer and paymentTypes have to be given; the rest default: system offers on,
 * sale pricing off, at most 2 offers, prorated offers "INCLUDE", sub-channel "MOBILE". A null
 * offers list is left out by Gson's default settings.
 */
data class YourPriceRequest(
    @SerializedName("products") private val products: List<YourPriceProduct>,
    @SerializedName("offers") private val offers: List<YourPriceOffer>? = null,
    @SerializedName("includeSystemOffers") private val includeSystemOffers: Boolean = true,
    @SerializedName("yourPriceOnSale") private val yourPriceOnSale: Boolean = false,
    @SerializedName("yourPriceMaxOffers") private val yourPriceMaxOffers: Int = 2,
    @SerializedName("yourPriceProratedOffers") private val yourPriceProratedOffers: String = "INCLUDE",
    @SerializedName("customer") private val customer: YourPriceCustomer,
    @SerializedName("paymentTypes") private val paymentTypes: List<String>,
    @SerializedName("digitalSubChannel") private val digitalSubChannel: String = "MOBILE"
)
