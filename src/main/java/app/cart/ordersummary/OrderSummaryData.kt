package app.cart.ordersummary

/**
 * The cart's totals as the order summary shows them, built by CartUiMapper.buildOrderSummary from
 * the cart's orderSummary and shipments. Amounts are in dollars; a cart without a summary gives
 * all zeros.
 */
data class OrderSummaryData(
    val productTotal: Float = 0.0f,
    val shippingTotal: Float = 0.0f,
    val originalShippingAmount: Float = 0.0f,
    val promoTotal: Float = 0.0f,
    val discountTotal: Float = 0.0f,
    val taxTotal: Float = 0.0f,
    val taxFeeTotal: Float = 0.0f,
    val overallTotal: Float = 0.0f,
    val savings: Double = 0.0,
    val totalItemsCount: Int = 0,
    val freeShipAmt: Float = 0.0f,
    val freeShippingMinAmount: Float = 0.0f,
    val hasEliteFreeShipping: Boolean = false,
    val baseMerchandiseAmount: Double = 0.0,
    val kcAdjustedSubtotal: Double = 0.0,
    val merchandiseOrginalAmount: Double = 0.0,
    val additionalSurcharge: Float = 0.0f,
    val kccSavings: Float = 0.0f,
    val rewardRRN: String? = null
) {
    // The names the summary cards read, over the totals above.
    val amountToFreeShipping: Float get() = freeShipAmt
    val freeShippingThreshold: Float get() = freeShippingMinAmount
    val itemCount: Int get() = totalItemsCount
    /** The items at their original prices; the promo amount when the original is not given. */
    val itemsAmount: Double get() = if (merchandiseOrginalAmount > 0.0) merchandiseOrginalAmount else productTotal.toDouble()
    val itemsTotal: Double get() = itemsAmount
    val markdownSavings: Double get() = (itemsAmount - productTotal).coerceAtLeast(0.0)
    val clearanceMarkdowns: Double get() = markdownSavings
    val couponSavings: Double get() = discountTotal.toDouble()
    val cashAndCoupons: Double get() = couponSavings
    val shippingCost: Float get() = shippingTotal
    val originalShippingCost: Float get() = originalShippingAmount
    val shippingOriginal: Float get() = originalShippingAmount
    /** The cart's total surcharges, which buildOrderSummary keeps in promoTotal. */
    val shippingSurcharge: Float get() = promoTotal
    val rewardsSavings: Float get() = promoTotal
    val taxAmount: Float get() = taxTotal + taxFeeTotal
    val estimatedTaxes: Float get() = taxAmount
    val orderTotal: Float get() = overallTotal
    val totalSavings: Double get() = savings
    val yourTotalSaving: Double get() = savings

    fun shippingCharge(): Float = originalShippingAmount
    fun itemCount(): Int = totalItemsCount
    fun shipmentThreshold(): Float = freeShippingMinAmount
    fun eWasteFee(): Float = taxFeeTotal
    fun shippingSurcharge(): Float = promoTotal
    fun tax(): Float = taxTotal
    fun merchandiseTotal(): Float = productTotal
}
