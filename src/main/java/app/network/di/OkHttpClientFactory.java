/*
 * Supplies an OkHttpClient by handing the logging interceptor and cache to
 * AddressVerificationModule.createAddressVerificationClient.
 */
package app.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public abstract class OkHttpClientFactory implements Factory<OkHttpClient> {
  public static OkHttpClient proxyProvideOkHttpClient(AddressVerificationModule instance,
      HttpLoggingInterceptor loggingInterceptor, Cache cache) {
    // The provided client is checked, and a null from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.createAddressVerificationClient(loggingInterceptor, cache));
  }
}
