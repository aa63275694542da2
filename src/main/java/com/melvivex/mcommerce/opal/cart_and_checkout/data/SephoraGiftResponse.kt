/*
 * Models a JSON response that carries gift items, cart data, loyalty data, a status and a list of
 * errors.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Some parameters have no default, so Gson creates this class without running its constructor, and
 * keys missing from the JSON stay null even where a default is written.
 */
data class SephoraGiftResponse(
    @SerializedName("eliteLoyaltyData") var eliteLoyaltyData: EliteLoyaltyData?,
    @SerializedName("giftItems") var giftItems: List<GiftItem>?= ArrayList(),
    @SerializedName("cartJsonData") var cartJsonData: CartJsonData= CartJsonData(),
    @SerializedName("status") var status: String?,
    @SerializedName("statusMessage") var statusMessage: String?,
    @SerializedName("errors") var errors: List<ErrorJson>?= ArrayList(),
    @SerializedName("isGuestSessionExpired") var isGuestSessionExpired: Boolean?=null
)
