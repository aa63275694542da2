/*
 * Gson model of the payments reply: status text, the payment list and loyalty data.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.data.EliteLoyaltyData
import java.util.ArrayList

/**
 * eliteLoyaltyData defaults to a new EliteLoyaltyData, not null, though an explicit JSON null can
 * still replace it.
 */
data class GetAllPaymentsResponse(
  @SerializedName("status") var status: String? = null,
  @SerializedName("statusMessage") var statusMessage: String? = null,
  @SerializedName("payments") var payments: ArrayList<Payment> = arrayListOf(),
  @SerializedName("eliteLoyaltyData") var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData()
)
