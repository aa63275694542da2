/*
 * Holds event KC figures for display: earn and spend-away amounts, a tracker balance, spend and
 * earn thresholds, and date strings for the earn period and the redemption window. Every field is
 * nullable and starts null, so readers must handle absent values.
 */
package app.checkout.ui

data class EventKcUIData(
    var eventRewardCashEarn: Float? = null,
    var spendAwayEvent: Float? = null,
    var eventEarnTrackerBalance: Float? = null,
    var eventEarnPeriodEndDate: String? = null,
    var spendThresholdforEventKc: Float? = null,
    var earnThresholdforEventKc: Float? = null,
    var redemptionStartDate: String? = null,
    var redemptionEndDate: String? = null
) {
    /**
     * Prints all eight fields. Null values appear as "null".
     */
    override fun toString(): String {
        return "EventKcUIData(eventRewardCashEarn=$eventRewardCashEarn, " +
                "spendAwayEvent=$spendAwayEvent, " +
                "eventEarnTrackerBalance=$eventEarnTrackerBalance, " +
                "eventEarnPeriodEndDate=$eventEarnPeriodEndDate, " +
                "spendThresholdforEventKc=$spendThresholdforEventKc, " +
                "earnThresholdforEventKc=$earnThresholdforEventKc, " +
                "redemptionStartDate=$redemptionStartDate, " +
                "redemptionEndDate=$redemptionEndDate)"

    }
}
