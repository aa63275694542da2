/*
 * Supplies PMPBannersService by passing the Retrofit and OkHttpClient to
 * BannersModule.createBannersService and throwing NullPointerException if the module returns null.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.PMPBannersService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BannersServiceFactory implements Factory<PMPBannersService> {

  public static PMPBannersService provideBannersService(BannersModule instance, Retrofit retrofit,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createBannersService(retrofit, okHttpClient));
  }
}
