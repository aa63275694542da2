package app.checkout.ui

/**
 * Holds nullable qualification, earn, current-purchase earn and away amounts, all null by default.
 */
data class MelvivexCashUIData(
    val qualificationAmount: Double? = null,
    val earnAmount: Double? =null,
    val currentPurchaseEarnAmount: Double? =null,
    val awayAmount: Double? =null
)
