/*
 * Supplies MSPUpdateLoyalityService by forwarding the Retrofit and OkHttpClient to
 * LoyaltyUpdateModule.createLoyaltyUpdateService. checkNotNullFromProvides turns a null result
 * into a NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPUpdateLoyalityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class UpdateLoyaltyServiceFactory implements Factory<MSPUpdateLoyalityService> {

  public static MSPUpdateLoyalityService provideUpdateLoyalityService(LoyaltyUpdateModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createLoyaltyUpdateService(retrofit, okHttpClient));
  }
}
