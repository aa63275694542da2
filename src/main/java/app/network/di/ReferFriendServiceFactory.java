/*
 * Static provision of MSPReferFriendService that forwards the Retrofit and client to
 * ReferFriendServiceModule.
 */
package app.network.di;

import com.melvivex.mcommerce.opal.common.app.di.retrofit_services.MSPReferFriendService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public abstract class ReferFriendServiceFactory implements Factory<MSPReferFriendService> {
  public static MSPReferFriendService proxyProvideReferFriendService(
      ReferFriendServiceModule instance, Retrofit retrofit, OkHttpClient client) {
    // A null service from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createReferFriendService(retrofit, client));
  }
}
