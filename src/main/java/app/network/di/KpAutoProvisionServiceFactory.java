/*
 * Static provision of MSPKPAutoProvisionService, passing the Retrofit and client to
 * KpAutoProvisionServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPAutoProvisionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class KpAutoProvisionServiceFactory implements Factory<MSPKPAutoProvisionService> {
  public static MSPKPAutoProvisionService proxyProvideKpAutoProvisionService(
      KpAutoProvisionServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null service is rejected with a NullPointerException, so callers always get a usable
    // proxy.
    return Preconditions.checkNotNullFromProvides(instance.createKpAutoProvisionService(retrofit, client));
  }
}
