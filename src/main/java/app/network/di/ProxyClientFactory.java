/*
 * Static Dagger provider returning the client BiProfileAttributesModule.provideHttpClient derives
 * from the base client; null raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ProxyClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(
      BiProfileAttributesModule module, OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.provideHttpClient(baseClient));
  }
}
