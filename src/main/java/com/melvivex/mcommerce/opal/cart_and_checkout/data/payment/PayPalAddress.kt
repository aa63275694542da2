/*
 * Gson model of a postal address: recipient name, two street lines, city, state, postal code and
 * country code.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and defaults to null, so absent keys stay null.
 */
data class PayPalAddress(
  @SerializedName("recipientName") var recipientName: String? = null,
  @SerializedName("line1") var line1: String? = null,
  @SerializedName("line2") var line2: String? = null,
  @SerializedName("city") var city: String? = null,
  @SerializedName("state") var state: String? = null,
  @SerializedName("postalCode") var postalCode: String? = null,
  @SerializedName("countryCode") var countryCode: String? = null
)
