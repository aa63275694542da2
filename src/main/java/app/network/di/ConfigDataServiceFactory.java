/*
 * Supplies MSPConfigDataService by forwarding the Retrofit and OkHttpClient to
 * ApiClientModule.createConfigDataService, so calls go through that client; a null result throws
 * NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ConfigDataServiceFactory implements Factory<MSPConfigDataService> {

  public static MSPConfigDataService provideConfigDataService(ApiClientModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createConfigDataService(retrofit, okHttpClient));
  }
}
