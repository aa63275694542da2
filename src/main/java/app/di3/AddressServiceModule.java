/*
 * Builds AddressService from the given Retrofit through the injected provider; a null result is
 * rejected with a NullPointerException.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.AddressService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class AddressServiceModule implements dagger.internal.Factory {

  public static AddressService provideAddressService(AddressServiceProvider addressServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(addressServiceProvider.createAddressService(retrofit));
  }

}
