/*
 * Assembles a CartAndCheckoutUseCase from an app context and the cart, store, checkout and gift
 * card repositories, handing them to the constructor in that fixed order. The provider holds no
 * state and caches nothing, so every call builds a new use case, and sharing repository instances
 * across use cases is up to the caller.
 */
package app.di3

import android.content.Context
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.GiftCardRepository
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository

object CartAndCheckoutUseCaseProvider {
    fun createCartAndCheckoutUseCase(
        appContext: Context,
        cartRepository: CartRepository,
        storeRepository: StoreRepository,
        checkoutRepository: CheckoutRepository,
        giftCardRepository: GiftCardRepository
    ): CartAndCheckoutUseCase {
        return CartAndCheckoutUseCase(
            appContext, cartRepository, storeRepository, checkoutRepository, giftCardRepository
        )
    }
}
