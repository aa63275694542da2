/*
 * Supplies the store locator service by passing Retrofit and the HTTP client to the store locator
 * module's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPStoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class StoreLocatorServiceFactory implements Factory<MSPStoreLocatorService> {
  public static MSPStoreLocatorService provideStoreLocatorService(StoreLocatorServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException when it is provided.
    return Preconditions.checkNotNullFromProvides(instance.createStoreLocatorService(retrofit, httpClient));
  }
}
