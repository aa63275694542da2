/*
 * Static provider for MSPAddressValidationService that forwards the Retrofit and OkHttpClient to
 * AddressValidationModule.createAddressValidationService, so the service sends its requests
 * through that client; a null result throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAddressValidationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class AddressValidationServiceFactory implements Factory<MSPAddressValidationService> {

  public static MSPAddressValidationService provideAddressValidationService(
      AddressValidationModule instance, Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createAddressValidationService(retrofit, okHttpClient));
  }
}
