/*
 * Gson-mapped model of one list item, holding its eligibility, inventory, price and property
 * sub-objects, quantity limits and identifiers.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Because listItemId has no default, Kotlin generates no no-argument constructor, so Gson builds
 * instances without running these defaults; fields absent from the JSON come out null, 0 or false,
 * even for non-null types such as eligibility.
 */
data class SFLItem(
    @SerializedName("active")
    var active: Boolean = false,

    @SerializedName("eligibility")
    var eligibility: Eligibility = Eligibility(),

    @SerializedName("fulfillmentType")
    var fulfillmentType: String? = null,

    @SerializedName("inventoryInfo")
    var inventoryInfo: InventoryInfo? = InventoryInfo(),

    @SerializedName("itemPriceInfo")
    var itemPriceInfo: ItemPriceInfo? = ItemPriceInfo(),

    @SerializedName("itemProperties")
    var itemProperties: ItemProperties? = ItemProperties(),

    @SerializedName("itemType")
    var itemType: String? = "",

    @SerializedName("lastUpdatedTimestamp")
    var lastUpdatedTimestamp: String? = null,

    @SerializedName("listItemId")
    var listItemId: String,

    @SerializedName("maximumAllowedQuantity")
    var maximumAllowedQuantity: Int = 0,

    @SerializedName("minimumAllowedQuantity")
    var minimumAllowedQuantity: Int? = null,

    @SerializedName("productId")
    var productId: String = "",

    @SerializedName("quantity")
    var quantity: Int = 0,

    @SerializedName("skuId")
    var skuId: String = "",

    @SerializedName("storeClearance")
    var storeClearance: Boolean = false,

    @SerializedName("upcCode")
    var upcCode: String? = null
)
