/*
 * Gson model of a gift card payment with the same three JSON keys as CreditCardDetail, each one
 * nullable.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class GiftCardDetail(
    @SerializedName("paymentType")
    var paymentType : String?,

    @SerializedName("paymentNumber")
    var paymentNumber : String?,

    @SerializedName("paymentAmount")
    var paymentAmount : String?
)
