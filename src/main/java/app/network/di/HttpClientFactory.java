/*
 * Static Dagger provider. checkNotNullFromProvides makes a null client from the module fail at
 * injection with NullPointerException instead of being handed out.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class HttpClientFactory implements Factory<OkHttpClient> {
  /**
   * Static provider. The client comes from MelvivexCardLinkModule.provideHttpClient.
   */
  public static OkHttpClient provideHttpClient(MelvivexCardLinkModule module,
      OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.provideHttpClient(baseClient));
  }
}
