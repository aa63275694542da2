/*
 * Static Dagger provider that passes the Retrofit instance and OkHttpClient to
 * LoyaltyTransactionModule.createLoyaltyTransactionService and returns the service.
 * checkNotNullFromProvides throws NullPointerException instead of returning null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPLoyaltyTransactionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class LoyaltyTransactionServiceFactory implements Factory<MSPLoyaltyTransactionService> {
  public static MSPLoyaltyTransactionService provideLoyaltyTransactionService(
      LoyaltyTransactionModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createLoyaltyTransactionService(retrofit, client));
  }
}
