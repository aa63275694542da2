package com.melvivex.mcommerce.opal.framework.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel(private val cartAndCheckoutUseCase: CartAndCheckoutUseCase) : ViewModel() {
    private val cartState = cartAndCheckoutUseCase.errorFlow
    private suspend fun getCartRetry(){
        // Runs the fetch on the IO dispatcher so a main-thread caller is not blocked.
        withContext(Dispatchers.IO) {
            cartAndCheckoutUseCase.fetchCartItems {
            }
        }
    }

    fun getCart() {
        viewModelScope.launch {
            getCartRetry()
        }
    }

    fun getInitialCartDetails() {
        viewModelScope.launch {
            if(MelvivexPhoneApplication.getInstance().authComponent.isReady()){
                getCartRetry()
            }else {
                // Poll every 5 seconds until a state is available
                while (true) {
                    // Fetches the cart and exits once any state exists; until then each pass fetches the cart and waits
                    // 5000 ms. Clearing the view model cancels the loop.
                    if (MelvivexPhoneApplication.getInstance().authComponent.currentState() != null) {
                        getCartRetry()
                        break
                    }
                    getCartRetry()
                    delay(5000)
                }
            }
        }
    }

}
