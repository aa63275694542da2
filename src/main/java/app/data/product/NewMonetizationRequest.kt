/*
 * Groups the category, query, attribute map, product ids and audiences mapped to JSON by Gson.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

/**
 * With Gson's default settings, null fields are left out when serialized, so only the fields that
 * are set appear in the JSON.
 */
data class NewMonetizationRequest (
	@SerializedName("subCategory") val subCategory : String? = null,
	@SerializedName("query") val query : String? = null,
	@SerializedName("department") val department : String? = null,
	@SerializedName("category") val category : String? = null,
	@SerializedName("attributes") val attributes : Map<String, String>? = null,
	@SerializedName("productIds") val productIds : List<String>? = null,
	@SerializedName("audiences") val audiences : List<String>? = null
)
