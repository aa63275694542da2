package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQNACountService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QnaCountServiceFactory implements b_2<MSPQNACountService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * QnaCountModule.createQnaCountService.
   */
  public static MSPQNACountService provideQnaCountService(QnaCountModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createQnaCountService(retrofit, httpClient));
  }
}
