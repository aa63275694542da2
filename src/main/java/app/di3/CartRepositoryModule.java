/*
 * Builds a CartRepository on top of CartItemService and CheckUserSessionRepository, using the
 * CartRepositoryProvider singleton rather than an injected provider. checkNotNullFromProvides
 * passes the result through, or throws a NullPointerException when it is null.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CartRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.repository.CheckUserSessionRepository;
import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService;

import dagger.internal.Preconditions;

public abstract class CartRepositoryModule implements dagger.internal.Factory {

  public static CartRepository provideCartRepository(
          CartItemService cartItemService,
          CheckUserSessionRepository checkUserSessionRepository
          ) {
    CartRepositoryProvider provider = CartRepositoryProvider.INSTANCE;
    return Preconditions.checkNotNullFromProvides(provider.createCartRepository(cartItemService, checkUserSessionRepository));
  }

}
