// Stand-in for the Braintree v5 payments SDK's PayPal account nonce (com.braintreepayments.api.paypal.PayPalAccountNonce; v5 is not served by any registry here): the account details under the accessor names the app calls.
package com.braintreepayments.api.paypal

import com.braintreepayments.api.core.PostalAddress

class PayPalAccountNonce(
    private val string: String,
    private val email: String = "",
    private val firstName: String = "",
    private val lastName: String = "",
    private val payerId: String = "",
    private val phone: String = "",
    private val billingAddress: PostalAddress = PostalAddress(),
    private val shippingAddress: PostalAddress = PostalAddress()
) {
    /** Billing address. */
    fun b(): PostalAddress = billingAddress
    /** Email. */
    fun c(): String = email
    /** First name. */
    fun d(): String = firstName
    /** Last name. */
    fun e(): String = lastName
    /** Payer id. */
    fun f(): String = payerId
    /** Phone. */
    fun g(): String = phone
    /** Shipping address. */
    fun h(): PostalAddress = shippingAddress
    /** The nonce string. */
    fun i(): String = string
}
