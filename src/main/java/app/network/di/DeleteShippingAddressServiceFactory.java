/*
 * Static Dagger provider that builds the shipping-address deletion service through
 * DeleteShippingAddressApiModule from the Retrofit settings and the given client. It throws
 * NullPointerException if the module returns null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPDeleteShippingAddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class DeleteShippingAddressServiceFactory implements Factory<MSPDeleteShippingAddressService> {
  public static MSPDeleteShippingAddressService provideDeleteShippingAddressService(
      DeleteShippingAddressApiModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createDeleteShippingAddressService(retrofit, client));
  }
}
