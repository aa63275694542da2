package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRetrieveStoreIdService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class StoreIdServiceFactory implements b_2<MSPRetrieveStoreIdService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * StoreIdModule.createRetrieveStoreIdService.
   */
  public static MSPRetrieveStoreIdService provideStoreIdService(StoreIdModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createRetrieveStoreIdService(retrofit, httpClient));
  }
}
