/*
 * Static entry point for the header interceptor provider. A null result raises a
 * NullPointerException instead of being handed on.
 */
package di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public abstract class NetworkModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  public static Interceptor provideHeaderInterceptor(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderInterceptor(context));
  }
}
