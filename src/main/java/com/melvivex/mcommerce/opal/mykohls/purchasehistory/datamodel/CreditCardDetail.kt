/*
 * Gson model of one card payment whose three fields are all nullable strings, the amount included.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class CreditCardDetail(
    @SerializedName("paymentType")
    var paymentType : String?,

    @SerializedName("paymentNumber")
    var paymentNumber : String?,

    @SerializedName("paymentAmount")
    var paymentAmount : String?
)
