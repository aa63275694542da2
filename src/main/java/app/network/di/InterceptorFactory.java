/*
 * Supplies the request-header Interceptor from ApiClientModule.createHeaderInterceptor. The
 * Context passed here is captured and used on every intercepted request.
 */
package app.network.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public abstract class InterceptorFactory implements Factory<Interceptor> {

  public static Interceptor provideInterceptor(ApiClientModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createHeaderInterceptor(context));
  }
}
