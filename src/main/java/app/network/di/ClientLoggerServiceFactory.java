/*
 * Static Dagger provider that passes the Retrofit instance and OkHttpClient to
 * ClientLoggerModule.createClientLoggerService and returns the service. checkNotNullFromProvides
 * turns a null result into a NullPointerException.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPClientLoggerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ClientLoggerServiceFactory implements Factory<MSPClientLoggerService> {
  public static MSPClientLoggerService provideClientLoggerService(ClientLoggerModule module,
      Retrofit retrofit, OkHttpClient client) {
    return Preconditions.checkNotNullFromProvides(
        module.createClientLoggerService(retrofit, client));
  }
}
