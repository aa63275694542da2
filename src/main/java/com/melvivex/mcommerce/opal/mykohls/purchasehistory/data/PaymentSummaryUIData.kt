/*
 * Bundles a billing address with per-method payment detail lists.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class PaymentSummaryUIData(
    var billingAddressUIData: BillingAddressUIData? = null,
    var creditCardDetailsUIData: List<CreditCardDetailUIData>? = ArrayList(),
    var giftCardDetailsUIData: List<GiftCardDetailUIData>? = ArrayList(),
    var melvivexCashUIData : List<MelvivexCashDetailUIData>? = ArrayList(),
)
