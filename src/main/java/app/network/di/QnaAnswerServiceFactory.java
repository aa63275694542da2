/*
 * Supplies the question-answering service by passing Retrofit and the HTTP client to
 * QnaAnswerQuestionsServiceModule's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNAAnswerQuestionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaAnswerServiceFactory implements Factory<MSPQNAAnswerQuestionsService> {
  public static MSPQNAAnswerQuestionsService provideQnaAnswerQuestionsService(
      QnaAnswerQuestionsServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // A null service throws NullPointerException here, when it is provided, instead of failing at
    // first use.
    return Preconditions.checkNotNullFromProvides(instance.createQnaAnswerQuestionsService(retrofit, httpClient));
  }
}
