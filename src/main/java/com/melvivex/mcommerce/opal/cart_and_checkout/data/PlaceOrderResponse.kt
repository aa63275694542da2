/*
 * Holds the server's reply to placing an order as a model parsed by Gson. Each property is bound
 * to its JSON key by @SerializedName, so renaming a property leaves parsing unchanged.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and keys missing
 * from the JSON keep these defaults: empty address and error lists, new CartJsonData and
 * EliteLoyaltyData objects, and false loyalty flags.
 */
data class PlaceOrderResponse(
    @SerializedName("status")
   var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("orderId")
    var orderId: String? = null,
    @SerializedName("postalCode")
    var postalCode: String? = null,
    @SerializedName("enrollLoyalty")
    var enrollLoyalty: Boolean? = false,
    @SerializedName("loyaltyId")
    var loyaltyId: String? = null,
    @SerializedName("userData")
    var userData: OrderConfirmationUserData? = null,
    @SerializedName("eligibleForBIRewards")
    var eligibleForBIRewards: Boolean? = false,
    @SerializedName("cartJsonData")
    var cartJsonData: CartJsonData? = CartJsonData(),
    @SerializedName("addresses")
    var addresses: ArrayList<ShippingAddress> = arrayListOf(),
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean? = null,
    @SerializedName("paymentType")
    var paymentType: String? = null,
    @SerializedName("errors")
    var errors: ArrayList<CartItemError> = arrayListOf()

)
