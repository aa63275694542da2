/*
 * Assembles a CartAndCheckoutUseCase from a Context and four repositories (cart, store, checkout
 * and gift card) through CartAndCheckoutUseCaseProvider.INSTANCE. Although their parameter names
 * end in Service, every argument after the Context is a repository, and all are forwarded in
 * declaration order. A null result makes checkNotNullFromProvides throw a NullPointerException.
 */
package app.di3;

import android.content.Context;

import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckoutRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.GiftCardRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.StoreRepository;

import dagger.internal.Preconditions;

public abstract class CartAndCheckoutUseCaseModule implements dagger.internal.Factory {

  public static CartAndCheckoutUseCase provideCartAndCheckoutUseCase(
      Context context,
      CartRepository cartAndCheckoutService,
      StoreRepository storeService,
      CheckoutRepository checkoutService,
      GiftCardRepository giftCardService
  ) {
    CartAndCheckoutUseCaseProvider provider = CartAndCheckoutUseCaseProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(provider.createCartAndCheckoutUseCase(context, cartAndCheckoutService, storeService, checkoutService, giftCardService));
  }

}
