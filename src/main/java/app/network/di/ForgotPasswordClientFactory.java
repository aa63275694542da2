/*
 * Supplies the forgot-password HTTP client as an uncached copy of the injected client, made by the
 * forgot-password module.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ForgotPasswordClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideForgotPasswordClient(ForgotPasswordModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.buildUncachedClient(client));
  }
}
