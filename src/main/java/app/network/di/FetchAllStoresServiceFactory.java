/*
 * Supplies MSPFetchAllStoresService by passing the Retrofit and OkHttpClient to
 * StoreDataModule.createFetchAllStoresService. If the module returns null,
 * checkNotNullFromProvides throws NullPointerException instead of injecting null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPFetchAllStoresService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class FetchAllStoresServiceFactory implements Factory<MSPFetchAllStoresService> {

  public static MSPFetchAllStoresService provideFetchAllStoresService(StoreDataModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createFetchAllStoresService(retrofit, okHttpClient));
  }
}
