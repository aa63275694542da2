/*
 * Supplies the refer-friend client from ReferFriendServiceModule.disableCache.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public abstract class ReferFriendClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideReferFriendClient(ReferFriendServiceModule instance,
      OkHttpClient okHttpClient) {
    // A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.disableCache(okHttpClient));
  }
}
