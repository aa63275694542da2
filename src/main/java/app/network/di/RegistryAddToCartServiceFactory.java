/*
 * Supplies the registry add-to-cart service by passing Retrofit and the HTTP client to
 * RegistryAddToCartModule's provider method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.RegistryAddToCartService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class RegistryAddToCartServiceFactory implements Factory<RegistryAddToCartService> {
  public static RegistryAddToCartService provideRegistryAddToCartService(
      RegistryAddToCartModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException here rather than at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideRegistryAddToCartService(retrofit, httpClient));
  }
}
