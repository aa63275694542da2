/*
 * Supplies the loyalty profile service by passing Retrofit and the HTTP client to the loyalty
 * profile module's create method.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileServiceV2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class LoyaltyProfileServiceFactory implements Factory<MSPLoyaltyProfileServiceV2> {
  public static MSPLoyaltyProfileServiceV2 provideLoyaltyProfileService(LoyaltyProfileModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    // A null service from the module throws NullPointerException here instead of at first use.
    return Preconditions.checkNotNullFromProvides(instance.createLoyaltyProfileService(retrofit, httpClient));
  }
}
