/*
 * Exposes the cart lines to the receipt screen as a read-only StateFlow.
 */
package receipt

import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CheckoutReceiptViewModel(
    private val cartUseCase: CartAndCheckoutUseCase,
) : ViewModel() {

    /**
     * Seeded once with the use case's current cart-lines value when the view model is created.
     */
    val cartFlow: StateFlow<List<OrderItemSummary>> = MutableStateFlow(
        cartUseCase.getCartLinesState().value
    )
}
