/*
 * Static provision of MSPLoyaltyPointService that forwards the Retrofit and client to
 * LoyaltyPointServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyPointService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class LoyaltyPointServiceFactory implements Factory<MSPLoyaltyPointService> {
  public static MSPLoyaltyPointService proxyProvideLoyaltyPointService(
      LoyaltyPointServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null from the module throws a NullPointerException rather than reaching consumers.
    return Preconditions.checkNotNullFromProvides(instance.createLoyaltyPointService(retrofit, client));
  }
}
