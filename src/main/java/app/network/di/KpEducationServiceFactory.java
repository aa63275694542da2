package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPEducationService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class KpEducationServiceFactory implements b_2<MSPKPEducationService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * KpEducationServiceModule.createKpEducationService.
   */
  public static MSPKPEducationService provideKpEducationService(KpEducationServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createKpEducationService(retrofit, httpClient));
  }
}
