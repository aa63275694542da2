/*
 * Static provision of MSPRegisterEventService that forwards the Retrofit and client to
 * RegisterEventServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPRegisterEventService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class RegisterEventServiceFactory implements Factory<MSPRegisterEventService> {
  public static MSPRegisterEventService proxyProvideRegisterEventService(
      RegisterEventServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // Null is rejected with a NullPointerException, so consumers always receive a proxy.
    return Preconditions.checkNotNullFromProvides(instance.createRegisterEventService(retrofit, client));
  }
}
