package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RegistryAddToCartService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class RegistryAddToCartServiceFactory implements b_2<RegistryAddToCartService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * RegistryAddToCartModule.provideRegistryAddToCartService.
   */
  public static RegistryAddToCartService provideRegistryAddToCartService(
      RegistryAddToCartModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.provideRegistryAddToCartService(retrofit, httpClient));
  }
}
