/*
 * Static provision of MSPSecretAndApiKeyService that forwards the Retrofit and client to
 * SecretAndApiKeyModule.createSecretAndApiKeyService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSecretAndApiKeyService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class SecretAndApiKeyServiceFactory implements Factory<MSPSecretAndApiKeyService> {
  public static MSPSecretAndApiKeyService proxyProvideSecretAndApiKeyService(
      SecretAndApiKeyModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createSecretAndApiKeyService(retrofit, client));
  }
}
