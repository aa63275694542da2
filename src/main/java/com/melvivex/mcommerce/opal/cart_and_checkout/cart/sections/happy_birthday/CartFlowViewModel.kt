/*
 * Exposes the use case's cobrand state to observers as a read-only StateFlow, obtained once when
 * the view model is created.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday

import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import kotlinx.coroutines.flow.asStateFlow

class CartFlowViewModel(cartUseCase: CartAndCheckoutUseCase): ViewModel() {
    val cartFlow= cartUseCase.getCobrandState().asStateFlow()
}
