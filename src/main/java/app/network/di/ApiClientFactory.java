/*
 * Supplies the base API OkHttpClient by handing the logging interceptor and the header interceptor
 * to ApiClientModule.createOkHttpClient; a null result is rejected with NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class ApiClientFactory implements Factory<OkHttpClient> {

  public static OkHttpClient provideOkHttpClient(ApiClientModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor, Interceptor headerInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.createOkHttpClient(httpLoggingInterceptor, headerInterceptor));
  }
}
