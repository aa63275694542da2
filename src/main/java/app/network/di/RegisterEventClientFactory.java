/*
 * Supplies the register-event client from RegisterEventServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class RegisterEventClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideRegisterEventClient(RegisterEventServiceModule instance,
      OkHttpClient okHttpClient) {
    // Throws a NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
