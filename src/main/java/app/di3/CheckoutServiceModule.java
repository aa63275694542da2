/*
 * Creates CheckoutService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.CheckoutService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class CheckoutServiceModule implements dagger.internal.Factory {

  public static CheckoutService provideCheckoutService(CheckoutServiceProvider checkoutServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(checkoutServiceProvider.createCheckoutService(retrofit));
  }

}
