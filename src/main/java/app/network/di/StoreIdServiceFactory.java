/*
 * Supplies the store ID lookup service by passing Retrofit and the HTTP client to StoreIdModule's
 * create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRetrieveStoreIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class StoreIdServiceFactory implements Factory<MSPRetrieveStoreIdService> {
  public static MSPRetrieveStoreIdService provideStoreIdService(StoreIdModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service throws NullPointerException here rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.createRetrieveStoreIdService(retrofit, httpClient));
  }
}
