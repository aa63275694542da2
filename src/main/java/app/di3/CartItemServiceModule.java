/*
 * Creates CartItemService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of entering the graph.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CartItemService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CartItemServiceModule implements dagger.internal.Factory {
  public static CartItemService provideCartItemService(CartItemServiceProvider cartItemServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(cartItemServiceProvider.createCartItemService(retrofit));
  }
}
