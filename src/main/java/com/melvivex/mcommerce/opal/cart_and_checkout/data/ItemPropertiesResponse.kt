/*
 * Carries an item's catalogue details, such as category, department, size and image link,
 * deserialized by Gson using the SerializedName keys.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Absent string keys default to empty text rather than null; color is the only non-nullable
 * string.
 */
data class ItemPropertiesResponse(
    @SerializedName("categoryName")
    var categoryName: String? = "",

    @SerializedName("color")
    var color: String = "",

    @SerializedName("departmentName")
    var departmentName: String? = "",

    @SerializedName("displayName")
    var displayName: String? = "",

    @SerializedName("imageURL")
    var imageURL: String? = "",

    @SerializedName("isWebExclusive")
    var isWebExclusive: Boolean = false,

    @SerializedName("primarySize")
    var primarySize: String? = "",

    @SerializedName("seoURL")
    var seoURL: String? = "",

    @SerializedName("subCategoryName")
    var subCategoryName: String? = ""
)
