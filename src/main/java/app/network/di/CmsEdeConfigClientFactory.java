/*
 * Supplies the client used by the CMS EDE config service, taken from
 * CmsEdeConfigServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class CmsEdeConfigClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideCmsEdeConfigClient(CmsEdeConfigServiceModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException rather than returning a null client.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
