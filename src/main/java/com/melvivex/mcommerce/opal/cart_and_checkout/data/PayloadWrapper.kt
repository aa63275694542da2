/*
 * Gson-mapped envelope with a payload field and an error field, each left null when missing from
 * the JSON.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PayloadWrapper (

    @SerializedName("payload" ) var payload : Payload?   = null     ,
    @SerializedName("error" ) var error : SignInError?   = null

)
