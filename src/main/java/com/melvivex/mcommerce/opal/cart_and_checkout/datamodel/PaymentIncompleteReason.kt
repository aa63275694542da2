package com.melvivex.mcommerce.opal.cart_and_checkout.datamodel

/**
 * Enum to represent the reason why payment is incomplete or missing
 */
enum class PaymentIncompleteReason {
    NO_PAYMENT_PROVIDED,
    NO_CVV_PROVIDED,
    /**
     * NULL is an ordinary enum constant, not a Kotlin null reference.
     */
    NULL
}
