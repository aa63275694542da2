/*
 * Gson model holding one flag, multipleKCCAccounts, which stays false when the key is absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PaymentSegments(
	@SerializedName("multipleKCCAccounts") var multipleKCCAccounts: Boolean = false
)
