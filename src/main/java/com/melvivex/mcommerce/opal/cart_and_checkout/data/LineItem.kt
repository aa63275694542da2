/*
 * Holds one cart or order line as Gson fills it from JSON, with each property bound to its JSON
 * key through @SerializedName. It carries plain values such as quantities, SKU fields and flags,
 * plus nested response objects and lists for pricing, promotions, taxes, gifts, registry and
 * tracking data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * keys missing from the JSON then keep the defaults shown (empty strings, empty lists, zero
 * counts, new nested objects), while estimatedDeliveryDates, giftInfoDetails and
 * surchargePriceInfo stay null. No check here ties quantity, cancelledQuantity and shippedQuantity
 * together.
 */
data class LineItem(


    @SerializedName("bopus")
    var bopus: Boolean = false,
    @SerializedName("boss")
    var boss: Boolean = false,
    @SerializedName("cancelledQuantity")
    var cancelledQuantity: Int = 0,
    @SerializedName("collectionId")
    var collectionId: String? = "",
    @SerializedName("eGiftInfo")
    var eGiftInfo: String? = "",
    @SerializedName("estimatedDeliveryDates")
    var estimatedDeliveryDates: EstimatedDeliveryDates? = null,
    @SerializedName("giftInfoDetails")
    var giftInfoDetails: GiftInfoDetailsResponse? = null,
    @SerializedName("itemPriceInfo")
    var itemPriceInfo: ItemPriceInfoResponse = ItemPriceInfoResponse(),
    @SerializedName("itemProperties")
    var itemProperties: ItemPropertiesResponse = ItemPropertiesResponse(),
    @SerializedName("offerInfo")
    var offerInfo: List<OfferInfo>? = ArrayList(),
    @SerializedName("primeLineNum")
    var primeLineNum: String? = "",
    @SerializedName("productId")
    var productId: String? = "",
    @SerializedName("promoInfo")
    var promoInfo: List<PromoInfo>? = ArrayList(),
    @SerializedName("quantity")
    var quantity: Int = 0,
    @SerializedName("registryDetails")
    var registryDetails: RegistryDetailsResponse? = RegistryDetailsResponse(),
    @SerializedName("reviewURL")
    var reviewURL: String? = "",
    @SerializedName("shippedQuantity")
    var shippedQuantity: Int = 0,
    @SerializedName("skuNumber")
    var skuNumber: String = "",
    @SerializedName("skuType")
    var skuType: String? = "",
    @SerializedName("surchargePriceInfo")
    var surchargePriceInfo: SurchargePriceInfo? = null,
    @SerializedName("taxFee")
    var taxFee: List<TaxFee>? = ArrayList(),
    @SerializedName("trackingnumbers")
    var trackingnumbers: List<TrackingNumbersResponse>? = ArrayList(),
    @SerializedName("listInfo")
    var listInfo: ListInfo? = ListInfo(),


    )
