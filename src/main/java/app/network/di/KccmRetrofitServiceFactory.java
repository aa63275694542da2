/*
 * Static provision of KCCMRetrofitService that forwards the Retrofit and client to
 * KccmServiceModule.provideKccmService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.KCCMRetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class KccmRetrofitServiceFactory implements Factory<KCCMRetrofitService> {
  public static KCCMRetrofitService proxyProvideKccmRetrofitService(KccmServiceModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    // If the module returns null, a NullPointerException is thrown instead of a null service.
    return Preconditions.checkNotNullFromProvides(instance.provideKccmService(retrofit, okHttpClient));
  }
}
