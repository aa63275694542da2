package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAAnswerQuestionsService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaAnswerServiceFactory implements b_2<MSPQNAAnswerQuestionsService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * QnaAnswerQuestionsServiceModule.createQnaAnswerQuestionsService.
   */
  public static MSPQNAAnswerQuestionsService provideQnaAnswerQuestionsService(
      QnaAnswerQuestionsServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createQnaAnswerQuestionsService(retrofit, httpClient));
  }
}
