/*
 * Static provision of MSPConfigMonetizationService that forwards the Retrofit and client to
 * ConfigMonetizationModule.createConfigMonetizationService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPConfigMonetizationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ConfigMonetizationServiceFactory implements Factory<MSPConfigMonetizationService> {
  public static MSPConfigMonetizationService proxyProvideConfigMonetizationService(
      ConfigMonetizationModule instance, Retrofit retrofit, OkHttpClient client) {
    // The result is checked, and a null from the module throws a NullPointerException before
    // anything reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.createConfigMonetizationService(retrofit, client));
  }
}
