/*
 * Supplies the secret and API key client from SecretAndApiKeyModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class SecretAndApiKeyClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideSecretAndApiKeyClient(SecretAndApiKeyModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
