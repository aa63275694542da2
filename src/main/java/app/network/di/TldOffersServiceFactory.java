/*
 * Static Dagger provider that builds the TLD offers service through TldOffersApiModule from the
 * Retrofit and client. A null result raises NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPTLDOffersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class TldOffersServiceFactory implements Factory<MSPTLDOffersService> {
  public static MSPTLDOffersService provideTldOffersService(TldOffersApiModule module,
      Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createTldOffersService(retrofit, client));
  }
}
