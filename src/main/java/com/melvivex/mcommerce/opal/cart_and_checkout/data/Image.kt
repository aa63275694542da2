/*
 * Gson-mapped holder for one image URL, null when the JSON omits it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("url")
    var url: String? = null
    )
