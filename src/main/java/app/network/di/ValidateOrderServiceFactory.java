/*
 * Supplies the order validation service by passing Retrofit and the HTTP client to
 * ValidateOrderServiceModule's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPValidateOrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ValidateOrderServiceFactory implements Factory<MSPValidateOrderService> {
  public static MSPValidateOrderService provideValidateOrderService(
      ValidateOrderServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // checkNotNullFromProvides turns a null service into an immediate NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createValidateOrderService(retrofit, httpClient));
  }
}
