/*
 * Holds one payment entry's type, number and amount as nullable strings bound by Gson; the amount
 * is text, not a number.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

data class MelvivexCashDetail(
        @SerializedName("paymentType") var paymentType:String?,
        @SerializedName("paymentNumber") var paymentNumber:String?,
        @SerializedName("paymentAmount") var paymentAmount : String?
)
