package app.cart.ordersummary

import androidx.lifecycle.ViewModel
import app.checkout.ui.ApplicableGiftCardUI
import app.checkout.ui.PaymentUIData
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The order summary of the cart and checkout screens. Every figure comes from the totals the use
 * case keeps from the last cart or checkout response, so all summary cards show the same values.
 */
class OrderSummaryViewModel(
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase
) : ViewModel() {

    val orderSummaryFlow: StateFlow<OrderSummaryData> = cartAndCheckoutUseCase.cartTotalsState.asStateFlow()
    val paymentUIFlow: StateFlow<PaymentUIData> = cartAndCheckoutUseCase.paymentMethodsState.asStateFlow()
    val giftCardsFlow: StateFlow<List<ApplicableGiftCardUI>> = cartAndCheckoutUseCase.couponsState.asStateFlow()

    /** Named discounts shown one row each; the cart response itemises none beyond the totals. */
    val discountsByName: Map<String, Number> get() = emptyMap()

    /** Merchandise after markdowns and store cash and coupons, never below zero. */
    val subtotal: Float
        get() = orderSummaryFlow.value.let { (it.productTotal - it.discountTotal).coerceAtLeast(0f) }

    @JvmName("orderSummaryFlowOf")
    fun getOrderSummaryFlow(): StateFlow<OrderSummaryData> = orderSummaryFlow
    fun orderSummary(): StateFlow<OrderSummaryData> = orderSummaryFlow
    fun orderSummaryState(): StateFlow<OrderSummaryData> = orderSummaryFlow

    @JvmName("subtotalOf")
    fun getSubtotal(): Float = subtotal

    fun getSurchargeMap(): Map<String, Double> = discountsByName.mapValues { it.value.toDouble() }

    /**
     * The order total; an order that reaches the per-shipment threshold ships free, so any
     * shipping charge in the total is taken out.
     */
    fun orderTotal(reachesShipmentThreshold: Boolean): Float {
        val data = orderSummaryFlow.value
        return if (reachesShipmentThreshold) {
            (data.overallTotal - data.shippingTotal).coerceAtLeast(0f)
        } else {
            data.overallTotal
        }
    }
}
