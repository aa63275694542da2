/*
 * Request body for saving a PayPal payment, serialized by Gson, where each property is sent under
 * the JSON key named in its SerializedName annotation.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * type and paymentType default to fixed PayPal values, so callers usually set only nonce, details,
 * deviceData and correlationId; shippingAddressEditable is sent as true unless changed.
 */
data class SavePayPalRequest (

	@SerializedName("nonce") var nonce: String? = null,
	@SerializedName("details") var details: PayPalDetails? = null,
	@SerializedName("type") var type: String = "PayPalAccount",
    @SerializedName("paymentType") var paymentType: String = "paypal",
	@SerializedName("deviceData") var deviceData: String? = null,
	@SerializedName("shippingAddressEditable") var shippingAddressEditable: Boolean = true,
	@SerializedName("correlation_id") var correlationId: String? = null
)
