/*
 * Holds card details for a request as a mutable Gson-mapped object; each @SerializedName key
 * matches its property name, and every field is nullable except saveCardToProfile, which starts
 * false.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Card number, CVV and expiry month and year are all plain strings, so no format or range is
 * checked here.
 */
data class AddPaymentCardGuestRequest(
    @SerializedName("nameOnCard")
    var nameOnCard: String? = null,
    @SerializedName("cardNum")
    var cardNum:String? = null,
    @SerializedName("type")
    var type:String? = null,
    @SerializedName("cvv")
    var cvv:String? = null,
    @SerializedName("expMonth")
    var expMonth:String? = null,
    @SerializedName("expYear")
    var expYear:String? = null,
    @SerializedName("saveCardToProfile")
    var saveCardToProfile:Boolean = false,
    @SerializedName("paymentId")
    var paymentId:String? = null,
    @SerializedName("subType")
    var subType:String? =null)
