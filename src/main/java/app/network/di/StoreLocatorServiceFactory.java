package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPStoreLocatorService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class StoreLocatorServiceFactory implements b_2<MSPStoreLocatorService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * StoreLocatorServiceModule.createStoreLocatorService.
   */
  public static MSPStoreLocatorService provideStoreLocatorService(StoreLocatorServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createStoreLocatorService(retrofit, httpClient));
  }
}
