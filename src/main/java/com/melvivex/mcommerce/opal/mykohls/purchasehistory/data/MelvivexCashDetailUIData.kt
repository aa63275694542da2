/*
 * Groups a cash payment's amount used, coupon number and payment type as nullable strings with no
 * defaults.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class MelvivexCashDetailUIData(
    var melvivexCashAmountUsed: String?,
    var melvivexCashCouponNumber: String?,
    var paymentType: String?)
