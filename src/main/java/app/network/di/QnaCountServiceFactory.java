/*
 * Supplies the question count service by passing Retrofit and the HTTP client to QnaCountModule; a
 * null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNACountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaCountServiceFactory implements Factory<MSPQNACountService> {
  public static MSPQNACountService provideQnaCountService(QnaCountModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createQnaCountService(retrofit, httpClient));
  }
}
