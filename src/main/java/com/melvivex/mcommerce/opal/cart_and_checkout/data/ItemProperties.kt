/*
 * Holds an item's display details, read from JSON by Gson with each property bound to the key
 * named in its SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys missing from the JSON keep them: image starts as an empty
 * Image, not null.
 */
data class ItemProperties(
    @SerializedName("productTitle")
    var productTitle: String? = null,

    @SerializedName("size")
    var size: String? = null,

    @SerializedName("color")
    var color: String? = null,

    @SerializedName("image")
    var image: Image? = Image(),

    @SerializedName("productSeoURL")
    var productSeoURL: String? = null,

    @SerializedName("swatchURL")
    var swatchURL: String? = null,

    @SerializedName("productEditSeoUrl")
    var productEditSeoUrl: String? = null,

    @SerializedName("isWebExclusive")
    var isWebExclusive: Boolean = false

)
