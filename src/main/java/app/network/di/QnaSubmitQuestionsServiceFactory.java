/*
 * Supplies MSPQNASubmitQuestionsService by forwarding the Retrofit and OkHttpClient to
 * QnaSubmitModule.createQnaSubmitService. checkNotNullFromProvides turns a null result into a
 * NullPointerException instead of an injected null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNASubmitQuestionsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaSubmitQuestionsServiceFactory implements Factory<MSPQNASubmitQuestionsService> {

  public static MSPQNASubmitQuestionsService provideQnaSubmitQuestionsService(
      QnaSubmitModule instance, Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createQnaSubmitService(retrofit, okHttpClient));
  }
}
