package app.checkout.ui

/**
 * Combines earn-period, loyalty and KCC flags with everyday and event KC earning details.
 */
data class MelvivexCashEarningsUIData(
    var earnPeriod: Boolean = false,
    var loyaltySystem: Boolean = false,
    var hasKcc: Boolean = false,
    var everyDayKc: EveryDayKcUIData? = EveryDayKcUIData(),
    var eventKc: EventKcUIData? = EventKcUIData()
)
