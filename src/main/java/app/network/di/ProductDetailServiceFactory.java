/*
 * Supplies the product detail service by passing Retrofit and the HTTP client to the product
 * detail module's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductDetailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ProductDetailServiceFactory implements Factory<MSPProductDetailService> {
  public static MSPProductDetailService provideProductDetailService(
      ProductDetailServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // checkNotNullFromProvides turns a null service into an immediate NullPointerException instead
    // of a later failure.
    return Preconditions.checkNotNullFromProvides(instance.createProductDetailService(retrofit, httpClient));
  }
}
