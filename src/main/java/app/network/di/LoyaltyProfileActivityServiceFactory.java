/*
 * Supplies MSPLoyaltyProfileActivityService by forwarding the Retrofit and OkHttpClient to
 * LoyaltyActivityModule.createLoyaltyActivityService. checkNotNullFromProvides turns a null result
 * into a NullPointerException rather than injecting null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyProfileActivityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class LoyaltyProfileActivityServiceFactory implements Factory<MSPLoyaltyProfileActivityService> {

  public static MSPLoyaltyProfileActivityService provideLoyaltyProfileActivityService(
      LoyaltyActivityModule instance, Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createLoyaltyActivityService(retrofit, okHttpClient));
  }
}
