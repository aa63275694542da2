/*
 * Wraps the cart items for one add request; source is "nativeapps" unless the caller sets another
 * value.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class AddItemRequest(
	@field:SerializedName("cartItems")
	var cartItems: List<AddCartRequestItem>,
	@field:SerializedName("source")
	var source: String = "nativeapps"
)
