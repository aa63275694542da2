/*
 * Static provision of MSPProductOfferService that forwards the Retrofit and client to
 * ProductOfferModule.createProductOfferService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductOfferService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ProductOfferServiceFactory implements Factory<MSPProductOfferService> {
  public static MSPProductOfferService proxyProvideProductOfferService(ProductOfferModule instance,
      Retrofit retrofit, OkHttpClient client) {
    // Throws a NullPointerException rather than returning a null service.
    return Preconditions.checkNotNullFromProvides(instance.createProductOfferService(retrofit, client));
  }
}
