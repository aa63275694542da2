/*
 * Gson wrapper holding one nullable response object, null when absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("response")
    var response : Response? = null
)
