/*
 * Holds one gift card payment's number, amount used and type as nullable, reassignable text.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class GiftCardDetailUIData(
    var giftCardAmountUsed: String?,
    var giftCardNumber: String?,
    var paymentType: String?
)
