/*
 * Carries an order's confirmation details as read-only values, each defaulted so callers can omit
 * any of them.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.Items

/**
 * Fields typed with a question mark default to non-null values, but readers must still handle an
 * explicitly passed null.
 */
data class OrderConfirmationUIData (

    val orderId: String = "",
    val userId: String = "",
    val eligibleForBIRewards: Boolean = false,
    val items: List<Items> = ArrayList<Items>(),
    val paymentType: String? = "",
    val shipmentPriceInfoList: List<Any>? = ArrayList<Any>(),
    val melvivexCashAmountUsed: String? = "",
    val giftCardAmountUsed: String? = "",
    val melvivexCashIds: String? = ""

)
