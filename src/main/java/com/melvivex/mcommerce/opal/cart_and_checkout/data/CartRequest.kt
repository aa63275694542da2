/*
 * Describes a cart change to send: the cart and item ids, a list of items and flags, each written
 * under its annotated key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The last two flags are nullable and default to null rather than false, so unlike
 * isRemoveLastItem they stay unset until assigned.
 */
data class CartRequest(
    @SerializedName("cartId")
    var cartId: String = "",
    @SerializedName("cartItemId")
    var cartItemId: String = "",
    @SerializedName("cartItems")
    var cartItems: List<CartRequestItem> = ArrayList(),
    @SerializedName("isRemoveLastItem")
    var isRemoveLastItem: Boolean = false,
    @SerializedName("forceNonEpoUser")
    var forceNonEpoUser: Boolean? = null,
    @SerializedName("customerSignedIn")
    var customerSignedIn: Boolean? = null
)
