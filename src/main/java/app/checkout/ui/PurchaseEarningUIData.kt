package app.checkout.ui

/**
 * melvivexCash and melvivexCashEarnings default to new instances, so they are null only when null is
 * passed explicitly.
 */
data class PurchaseEarningUIData(
        val loyaltyId: String? = null,
        val loyaltyPilotUser: Boolean = false,
        val elite: Boolean = false,
        val elitePreferredPaymentTypeSet: Boolean = false,
        val eliteCardOnProfile: Boolean = false,
        val kccPreferredPaymentTypeSet: Boolean = false,
        val kccCardOnProfile: Boolean = false,
        val melvivexCash: MelvivexCashUIData? = MelvivexCashUIData(),
        val melvivexCashEarnings: MelvivexCashEarningsUIData? = MelvivexCashEarningsUIData(),
        val eliteFreeShippingEvent: Boolean = false,
    val eligibleForBIRewards: Boolean = false
)
