/*
 * Describes one item to add to a cart, which Gson maps to the JSON keys named on each field.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The ids and quantity default to empty strings, and quantity is a string, not a number;
 * registryInfo is nullable but starts empty, and the store and fulfillment fields start null.
 */
data class AddCartRequestItem(

	@field:SerializedName("productId")
	var productId: String = "",

	@field:SerializedName("quantity")
	var quantity: String = "",

	@field:SerializedName("registryInfo")
	var registryInfo: String? = "",

	@field:SerializedName("skuId")
	var skuId: String = "",

	@field:SerializedName("incentiveStore")
	var incentiveStore: String? = null,

	@field:SerializedName("fulfillmentType")
	var fulfillmentType: String? = null,

	@field:SerializedName("storeId")
	var storeId: String? = null
)
