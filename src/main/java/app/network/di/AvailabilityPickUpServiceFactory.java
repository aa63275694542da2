package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPAvailabilityPickUp;

import dagger.internal.b_2;
import dagger.internal.e;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class AvailabilityPickUpServiceFactory implements b_2<MSPAvailabilityPickUp> {
  /**
   * Pairs the shared Retrofit with the injected httpClient through
   * AvailabilityPickUpServiceModule.createAvailabilityPickUpService.
   */
  public static MSPAvailabilityPickUp provideAvailabilityPickUpService(
      AvailabilityPickUpServiceModule instance, Retrofit retrofit, OkHttpClient httpClient) {
    return e.d(instance.createAvailabilityPickUpService(retrofit, httpClient));
  }
}
