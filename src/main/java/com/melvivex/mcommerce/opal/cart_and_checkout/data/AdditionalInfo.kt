/*
 * Holds an id, name and type, each nullable and null by default, mapped by Gson from JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class AdditionalInfo(

	@field:SerializedName("id")
	var id: String? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("type")
	var type: String? = null
)
