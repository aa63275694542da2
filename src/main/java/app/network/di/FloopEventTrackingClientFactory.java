/*
 * Supplies the event tracking client by passing the base client to
 * FloopEventTrackingModule.provideHttpClient.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class FloopEventTrackingClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideFloopEventTrackingClient(
      FloopEventTrackingModule instance, OkHttpClient okHttpClient) {
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(okHttpClient));
  }
}
