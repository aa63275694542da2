package app.checkout.ui

/**
 * Holds everyday KC figures in KCC and non-KCC pairs of percentages, spend-away, earn and upsell
 * amounts, plus a tracker balance, a threshold and a delta. All eleven fields are nullable Floats.
 * everydayEarnKcc alone starts at 0f, so a fresh instance shows zero there while its non-KCC
 * counterpart stays null.
 */
data class EveryDayKcUIData(
    var everydayKccPercentage: Float? = null,
    var everydayNonKccPercentage: Float? = null,
    var spendAwayEverydayNonKcc: Float? = null,
    var updatedEarnTrackerBal: Float? = null,
    var spendAwayEverydayKcc: Float? = null,
    var everydayKCDelta: Float? = null,
    var earnTrackerThreshold: Float? = null,
    var everydayEarnKcc: Float? = 0f,
    var everydayEarnNonKcc: Float? = null,
    var everydayKccUpsellAmount: Float? = null,
    var everydayNonKccUpsellAmount: Float? = null
) {
    /**
     * Prints all eleven fields in declaration order.
     */
    override fun toString(): String {
        return "EveryDayKcUIData(" +
                "everydayKccPercentage=$everydayKccPercentage, " +
                "everydayNonKccPercentage=$everydayNonKccPercentage, " +
                "spendAwayEverydayNonKcc=$spendAwayEverydayNonKcc," +
                " updatedEarnTrackerBal=$updatedEarnTrackerBal, " +
                "spendAwayEverydayKcc=$spendAwayEverydayKcc, " +
                "everydayKCDelta=$everydayKCDelta, " +
                "earnTrackerThreshold=$earnTrackerThreshold, " +
                "everydayEarnKcc=$everydayEarnKcc, " +
                "everydayEarnNonKcc=$everydayEarnNonKcc," +
                " everydayKccUpsellAmount=$everydayKccUpsellAmount, " +
                "everydayNonKccUpsellAmount=$everydayNonKccUpsellAmount)"
    }
}
