/*
 * Gson-mapped cart line linking a cart item id to a store, its inventory info and its store
 * addresses.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * When built in Kotlin, inventoryInfo defaults to an all-false, zero-quantity instance.
 */
data class StoreCartItem(
    @SerializedName("cartItemId")
    var cartItemId: String? = "",

    @SerializedName("inventoryInfo")
    var inventoryInfo: StoreCartInventoryInfo = StoreCartInventoryInfo(),

    @SerializedName("storeAddress")
    var storeAddress: List<StoreAddress> = ArrayList(),

    @SerializedName("storeId")
    var storeId: String? = "",
)
