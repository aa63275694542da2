/*
 * Static entry point that builds ConfigurationApiService through the module.
 * checkNotNullFromProvides turns a null from the module into a NullPointerException rather than
 * returning it.
 */
package di;

import com.melvivex.mcommerce.opal.configuration.data.api.ConfigurationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class NetworkModule_ProvideConfigurationApiServiceFactory implements Factory<ConfigurationApiService> {
  public static ConfigurationApiService provideConfigurationApiService(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationApiService(retrofit));
  }
}
