/*
 * Exposes ConfigurationModule.provideRepository as a static call that takes the module instance
 * and the API service.
 */
package di;

import com.melvivex.mcommerce.opal.configuration.data.api.ConfigurationApiService;
import com.melvivex.mcommerce.opal.configuration.domain.repository.IConfigurationRepository;

public abstract class ConfigurationModule_ProvideRepositoryFactory implements dagger.internal.Factory<IConfigurationRepository> {
  public static IConfigurationRepository provideRepository(ConfigurationModule instance,
      ConfigurationApiService api) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRepository(api));
  }
}
