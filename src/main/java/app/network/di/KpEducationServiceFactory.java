/*
 * Supplies MSPKPEducationService by passing Retrofit and the HTTP client to
 * KpEducationServiceModule; a null result throws NullPointerException instead of failing at first
 * use.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPKPEducationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class KpEducationServiceFactory implements Factory<MSPKPEducationService> {
  public static MSPKPEducationService provideKpEducationService(KpEducationServiceModule instance,
      Retrofit retrofit, OkHttpClient httpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createKpEducationService(retrofit, httpClient));
  }
}
