package app.checkout.ui

/**
 * Collects coupon screen state: offers, KC entries, the KC total, order savings, and load and
 * eligibility flags. The defaults describe an empty, not-yet-loaded state.
 */
data class CouponUIStateData(
    var offerList: List<OfferData> = arrayListOf(),
    var kcList: List<KCData> = arrayListOf(),
    var totalKC: Double = 0.0,
    var isDataLoaded: Boolean = false,
    var isCartEligibleForKC: Boolean = false,
    var orderSavings: Double = 0.0
) {
    /**
     * orderSavings is not included in the printed text.
     */
    override fun toString(): String {
        return "CouponUIStateData(" +
                "offerList=$offerList, " +
                "kcList=$kcList, " +
                "totalKC=$totalKC, " +
                "isDataLoaded=$isDataLoaded, " +
                "isCartEligibleForKC=$isCartEligibleForKC)"

    }
}
