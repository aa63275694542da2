/*
 * Supplies MSPCharityService by forwarding the Retrofit and OkHttpClient to
 * CharityModule.createCharityService; if the module returns null, checkNotNullFromProvides throws
 * NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPCharityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class CharityServiceFactory implements Factory<MSPCharityService> {

  public static MSPCharityService provideCharityService(CharityModule instance, Retrofit retrofit,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createCharityService(retrofit, okHttpClient));
  }
}
