/*
 * Builds the configuration objects in a chain: the API service goes into a repository, and that
 * repository goes into the fetch use case.
 */
package di;

import com.melvivex.mcommerce.opal.configuration.data.api.ConfigurationApiService;
import com.melvivex.mcommerce.opal.configuration.data.repository.ConfigurationRepository;
import com.melvivex.mcommerce.opal.configuration.domain.repository.IConfigurationRepository;
import com.melvivex.mcommerce.opal.configuration.domain.usecase.FetchConfigurationUseCase;

public class ConfigurationModule {

    public IConfigurationRepository provideRepository(ConfigurationApiService api) {
        // Each call returns a new repository; any sharing depends on how the caller scopes it.
        return new ConfigurationRepository(api);
    }

    public FetchConfigurationUseCase provideUseCase(IConfigurationRepository repo) {
        return new FetchConfigurationUseCase(repo);
    }
}
