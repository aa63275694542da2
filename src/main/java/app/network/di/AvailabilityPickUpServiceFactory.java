/*
 * Supplies the pick-up availability service by passing the Retrofit instance and the HTTP client
 * to the module's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAvailabilityPickUp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class AvailabilityPickUpServiceFactory implements Factory<MSPAvailabilityPickUp> {
  public static MSPAvailabilityPickUp provideAvailabilityPickUpService(
      AvailabilityPickUpServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    // A null from the module throws NullPointerException here, when the service is provided,
    // rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.createAvailabilityPickUpService(retrofit, httpClient));
  }
}
