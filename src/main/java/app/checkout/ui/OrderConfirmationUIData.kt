package app.checkout.ui

/**
 * Nullable strings default to empty, so they are null only when a caller passes null.
 */
data class OrderConfirmationUIData (

    val orderId: String = "",
    val userId: String = "",
    val eligibleForBIRewards: Boolean = false,
    val items: List<Any> = ArrayList<Any>(),
    val paymentType: String? = "",
    val shipmentPriceInfoList: List<Any>? = ArrayList<Any>(),
    val melvivexCashAmountUsed: String? = "",
    val giftCardAmountUsed: String? = "",
    val melvivexCashIds: String? = ""

)
