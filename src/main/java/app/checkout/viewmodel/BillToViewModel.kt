/*
 * Exposes the use case's billing state to observers as a read-only StateFlow.
 */
package app.checkout.viewmodel

import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.flow.asStateFlow

class BillToViewModel(
    private val useCase: CartAndCheckoutUseCase
) : ViewModel() {

    val cartState = useCase.getBillingState().asStateFlow()

}
