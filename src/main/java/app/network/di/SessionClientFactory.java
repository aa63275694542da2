/*
 * Static Dagger provider returning the client BiRegisterAccountModule.provideHttpClient derives
 * from the base client; null raises NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class SessionClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideSessionClient(
      BiRegisterAccountModule module, OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.provideHttpClient(baseClient));
  }
}
