/*
 * Supplies MSPQrStoreLookupService by forwarding the Retrofit and OkHttpClient to
 * QrStoreLookupModule.createQrStoreLookupService, so requests use that client; a null result
 * throws NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPQrStoreLookupService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class QrStoreLookupServiceFactory implements Factory<MSPQrStoreLookupService> {

  public static MSPQrStoreLookupService provideQrStoreLookupService(QrStoreLookupModule instance,
      Retrofit retrofit, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.createQrStoreLookupService(retrofit, okHttpClient));
  }
}
