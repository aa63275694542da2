/*
 * Supplies the HttpLoggingInterceptor from CommonModule.createLoggingInterceptor, which logs at
 * BASIC level through AppLogger; a null result throws NullPointerException.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {

  public static HttpLoggingInterceptor provideLoggingInterceptor(CommonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createLoggingInterceptor());
  }
}
