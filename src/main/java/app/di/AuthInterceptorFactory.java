/*
 * Exposes the module's auth interceptor provider as a static call, rejecting a null result through
 * Dagger's non-null check for provided values.
 */
package app.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public abstract class AuthInterceptorFactory implements Factory {
  public static Interceptor proxyProvideAuthInterceptor(NetworkModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthInterceptor(context));
  }
}
