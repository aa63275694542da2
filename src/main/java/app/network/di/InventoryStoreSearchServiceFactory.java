/*
 * Supplies MSPInventoryStoreSearchService by forwarding the Retrofit and OkHttpClient to
 * InventoryStoreSearchModule.createInventoryStoreSearchService, so the service uses whichever
 * client is injected; a null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPInventoryStoreSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class InventoryStoreSearchServiceFactory implements Factory<MSPInventoryStoreSearchService> {

  public static MSPInventoryStoreSearchService provideInventoryStoreSearchService(
      InventoryStoreSearchModule instance, Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createInventoryStoreSearchService(retrofit, okHttpClient));
  }
}
