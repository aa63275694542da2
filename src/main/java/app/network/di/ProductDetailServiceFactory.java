package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductDetailService;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ProductDetailServiceFactory implements b_2<MSPProductDetailService> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * ProductDetailServiceModule.createProductDetailService.
   */
  public static MSPProductDetailService provideProductDetailService(
      ProductDetailServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createProductDetailService(retrofit, httpClient));
  }
}
