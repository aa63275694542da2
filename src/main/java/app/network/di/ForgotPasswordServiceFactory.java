package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPForgotPasswordService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ForgotPasswordServiceFactory implements b_2<MSPForgotPasswordService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * ForgotPasswordModule.createForgotPasswordService.
   */
  public static MSPForgotPasswordService provideForgotPasswordService(ForgotPasswordModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createForgotPasswordService(retrofit, httpClient));
  }
}
