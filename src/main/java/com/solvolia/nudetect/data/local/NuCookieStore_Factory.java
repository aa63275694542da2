/*
 * Builds NuCookieStore objects for Dagger from a Context provider and a NuHttpCookieSerializer
 * provider. Each get resolves both and passes them to newInstance, so each call yields a new
 * store.
 */
package com.solvolia.nudetect.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NuCookieStore_Factory implements Factory<NuCookieStore> {
  private final Provider contextProvider;

  private final Provider serializerProvider;

  public NuCookieStore_Factory(Provider contextProvider,
      Provider serializerProvider) {
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
  }

  @Override
  public final NuCookieStore get() {
    return newInstance((Context) contextProvider.get(),
        (NuHttpCookieSerializer) serializerProvider.get());
  }

  public static NuCookieStore_Factory create(Provider contextProvider,
      Provider serializerProvider) {
    return new NuCookieStore_Factory(contextProvider, serializerProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and a serializer; get reaches it
   * only after resolving and casting both providers.
   */
  public static NuCookieStore newInstance(Context context, NuHttpCookieSerializer serializer) {
    return new NuCookieStore(context, serializer);
  }
}
