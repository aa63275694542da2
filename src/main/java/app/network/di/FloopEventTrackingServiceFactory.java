/*
 * Static provision of FloopEventTrackingService that forwards the Retrofit and client to
 * FloopEventTrackingModule.provideFloopEventTrackingService.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.FloopEventTrackingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class FloopEventTrackingServiceFactory implements Factory<FloopEventTrackingService> {
  public static FloopEventTrackingService proxyProvideFloopEventTrackingService(
      FloopEventTrackingModule instance, Retrofit retrofit, OkHttpClient client) {
    // Null is never returned: checkNotNullFromProvides throws a NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(instance.provideFloopEventTrackingService(retrofit, client));
  }
}
