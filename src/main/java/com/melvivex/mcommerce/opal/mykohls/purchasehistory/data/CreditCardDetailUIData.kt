/*
 * Holds one card payment's number, amount and type as nullable, reassignable text.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class CreditCardDetailUIData(
    var cardNumber: String?,
    var paymentAmount: String?,
    var paymentType: String?
)
