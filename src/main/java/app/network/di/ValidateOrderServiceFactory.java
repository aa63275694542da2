package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPValidateOrderService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ValidateOrderServiceFactory implements b_2<MSPValidateOrderService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * ValidateOrderServiceModule.createValidateOrderService.
   */
  public static MSPValidateOrderService provideValidateOrderService(
      ValidateOrderServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createValidateOrderService(retrofit, httpClient));
  }
}
