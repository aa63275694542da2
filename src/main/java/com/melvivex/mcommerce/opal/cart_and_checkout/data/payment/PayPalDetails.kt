package com.melvivex.mcommerce.opal.cart_and_checkout.data.payment

import com.google.gson.annotations.SerializedName

/**
 * Payer details of a vaulted PayPal account, sent as SavePayPalRequest.details: the account
 * (shipping) address, the billing address and the payer's contact fields, all as PayPal returned them.
 */
data class PayPalDetails(
    @SerializedName("accountAddress") var accountAddress: PayPalAddress? = null,
    @SerializedName("billingAddress") var billingAddress: PayPalBillingAddress? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("payerId") var payerId: String? = null,
    @SerializedName("phone") var phone: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null
)
