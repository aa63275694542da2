/*
 * Static provision of MSPProductCountService that forwards the Retrofit and client to
 * ProductCountServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPProductCountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ProductCountServiceFactory implements Factory<MSPProductCountService> {
  public static MSPProductCountService proxyProvideProductCountService(
      ProductCountServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null service from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createProductCountService(retrofit, client));
  }
}
