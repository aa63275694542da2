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
    val merchandiseOrginalAmount: Double = 0.0
)
