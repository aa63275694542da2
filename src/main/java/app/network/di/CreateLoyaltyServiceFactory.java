/*
 * Static provision of MSPCreateLoyalityService that hands the Retrofit and client to
 * CreateLoyaltyServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCreateLoyalityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class CreateLoyaltyServiceFactory implements Factory<MSPCreateLoyalityService> {
  public static MSPCreateLoyalityService proxyProvideCreateLoyaltyService(
      CreateLoyaltyServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // Null results are rejected with a NullPointerException, so consumers can rely on a non-null
    // proxy.
    return Preconditions.checkNotNullFromProvides(instance.createCreateLoyaltyService(retrofit, client));
  }
}
