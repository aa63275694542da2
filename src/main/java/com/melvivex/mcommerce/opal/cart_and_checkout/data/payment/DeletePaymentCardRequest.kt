/*
 * Gson request body that names a credit card by its creditCardId.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

data class DeletePaymentCardRequest(
  @SerializedName("creditCardId") var creditCardId: String? = null
)
