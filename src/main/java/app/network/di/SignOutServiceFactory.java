/*
 * Static provision of MSPSignOutService that takes only a Retrofit, so the service uses that
 * Retrofit's own client.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPSignOutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public abstract class SignOutServiceFactory implements Factory<MSPSignOutService> {
  public static MSPSignOutService proxyProvideSignOutService(SignOutServiceModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createSignOutService(retrofit));
  }
}
