package app.network.di;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;

public abstract class TertiaryClientFactory implements b_2<OkHttpClient> {
  /**
   * Supplies the client produced by QnaAnswerQuestionsServiceModule.disableCache for the injected
   * client.
   */
  public static OkHttpClient provideClient(QnaAnswerQuestionsServiceModule instance,
      OkHttpClient client) {
    return e.d(instance.disableCache(client));
  }
}
