/*
 * Static provision of MSPUpdateShippingAddressService that forwards the Retrofit and client to
 * UpdateShippingAddressServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateShippingAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class UpdateShippingAddressServiceFactory implements Factory<MSPUpdateShippingAddressService> {
  public static MSPUpdateShippingAddressService proxyProvideUpdateShippingAddressService(
      UpdateShippingAddressServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null service from the module raises a NullPointerException before reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.createUpdateShippingAddressService(retrofit, client));
  }
}
