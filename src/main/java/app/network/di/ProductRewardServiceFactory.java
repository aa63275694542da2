/*
 * Supplies the product reward service by forwarding the Retrofit and OkHttpClient to
 * ProductRewardModule's create method. The service sends requests through that client, and a null
 * result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductMelvivexRewardService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class ProductRewardServiceFactory implements Factory<MSPProductMelvivexRewardService> {

  public static MSPProductMelvivexRewardService provideProductMelvivexRewardService(
      ProductRewardModule instance, Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createProductMelvivexRewardService(retrofit, okHttpClient));
  }
}
