/*
 * Static provision of MSPProductPriceService that hands the Retrofit and client to
 * ProductPriceServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductPriceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ProductPriceServiceFactory implements Factory<MSPProductPriceService> {
  public static MSPProductPriceService proxyProvideProductPriceService(
      ProductPriceServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null from the module throws a NullPointerException before reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.createProductPriceService(retrofit, client));
  }
}
