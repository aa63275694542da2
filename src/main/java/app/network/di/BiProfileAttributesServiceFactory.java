/*
 * Static Dagger provider that hands the Retrofit instance and OkHttpClient to
 * BiProfileAttributesModule and returns the service it builds. checkNotNullFromProvides turns a
 * null result into a NullPointerException instead of passing it on.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.BIProfileAttributesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class BiProfileAttributesServiceFactory implements Factory<BIProfileAttributesService> {
  public static BIProfileAttributesService provideBiProfileAttributesService(
      BiProfileAttributesModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.provideBiProfileAttributesService(retrofit, client));
  }
}
