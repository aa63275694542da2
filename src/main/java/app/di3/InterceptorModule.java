/*
 * Supplies the OkHttp interceptor that NetworkModule.provideHeaderInterceptor builds from an
 * Android Context, throwing rather than injecting null.
 */
package app.di3;

import android.content.Context;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public abstract class InterceptorModule implements dagger.internal.Factory {

  public static Interceptor provideInterceptor(
      NetworkModule networkModule,
      Context context
      ) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideHeaderInterceptor(context));
  }

}
