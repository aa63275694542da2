/*
 * Static Dagger provider that passes the Retrofit instance and OkHttpClient to
 * MspWalletTokenModule.provideMspWalletTokenService and returns it. A null service raises
 * NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPWalletTokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class WalletTokenServiceFactory implements Factory<MSPWalletTokenService> {
  public static MSPWalletTokenService provideWalletTokenService(
      MspWalletTokenModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.provideMspWalletTokenService(retrofit, client));
  }
}
