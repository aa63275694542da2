/*
 * Creates StoreService from Retrofit through the injected provider; a null result throws a
 * NullPointerException instead of being provided.
 */
package app.di3;

import com.melvivex.mcommerce.opal.cart_and_checkout.model.webservices.StoreService;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class StoreServiceModule implements dagger.internal.Factory {

  public static StoreService provideStoreService(StoreServiceProvider storeServiceProvider, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(storeServiceProvider.createStoreService(retrofit));
  }

}
