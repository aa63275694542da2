/*
 * Supplies an HTTP client produced by QnaAnswerQuestionsServiceModule's disableCache from the
 * injected one; a null result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class TertiaryClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient provideClient(QnaAnswerQuestionsServiceModule instance,
      OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(instance.disableCache(client));
  }
}
