/*
 * Carries one suggested address read by Gson from the keys addr1, addr2, city, state, postalCode
 * and postalCodeExt, and exposes it through getter functions.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so Kotlin emits no property getters for them, and the hand-written getX
 * functions can exist without a JVM signature clash.
 */
class SuggestedAddress(
    @SerializedName("addr1")
    private val addr1: String? = "",

    @SerializedName("addr2")
    private val addr2: String? = "",

    @SerializedName("city")
    private val city: String? = "",

    @SerializedName("state")
    private val state: String? = "",

    @SerializedName("postalCode")
    private val postalCode: String? = "",

    @SerializedName("postalCodeExt")
    private val postalCodeExt: String? = "",

    ) {
    fun getAddr1(): String? {
        return this.addr1
    }

    fun getAddr2(): String? {
        return this.addr2
    }

    fun getCity(): String? {
        return this.city
    }

    fun getPostalCode(): String? {
        return this.postalCode
    }

    fun getPostalCodeExt(): String? {
        return this.postalCodeExt
    }

    fun getState(): String? {
        return this.state
    }
}
