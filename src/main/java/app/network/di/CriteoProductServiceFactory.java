/*
 * Static Dagger provider that passes the Retrofit instance and OkHttpClient to CriteoProductModule
 * and returns the service it creates. A null service fails with NullPointerException through
 * checkNotNullFromProvides.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.CriteoProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class CriteoProductServiceFactory implements Factory<CriteoProductService> {
  public static CriteoProductService provideCriteoProductService(
      CriteoProductModule module, Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createCriteoProductService(retrofit, client));
  }
}
