/*
 * Creates a NuCookieDataSourceImpl on top of a NuCookieStore taken from the provider at get()
 * time. The factory holds no state besides that provider, so whether stores are shared depends on
 * how that provider is wrapped.
 */
package com.solvolia.nudetect.data.local.source;

import com.solvolia.nudetect.data.local.NuCookieStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NuCookieDataSourceImpl_Factory implements Factory {
  private final Provider storeProvider;

  public NuCookieDataSourceImpl_Factory(Provider storeProvider) {
    this.storeProvider = storeProvider;
  }

  public static NuCookieDataSourceImpl_Factory create(Provider storeProvider) {
    return new NuCookieDataSourceImpl_Factory(storeProvider);
  }

  public static NuCookieDataSourceImpl newInstance(NuCookieStore store) {
    return new NuCookieDataSourceImpl(store);
  }

  @Override
  public NuCookieDataSourceImpl get() {
    return newInstance((NuCookieStore) storeProvider.get());
  }
}
