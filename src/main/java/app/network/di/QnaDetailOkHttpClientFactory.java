/*
 * Static Dagger provider returning QnaDetailApiModule's cache-free client; a null client raises
 * NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class QnaDetailOkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideQnaDetailClient(
      QnaDetailApiModule module, OkHttpClient baseClient) {
    return Preconditions.checkNotNullFromProvides(
        module.createClient(baseClient));
  }
}
