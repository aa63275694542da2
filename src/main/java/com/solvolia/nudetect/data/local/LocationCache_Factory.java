package com.solvolia.nudetect.data.local;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.solvolia.nudetect.common.CoroutineScopeProvider;

import dagger.internal.Factory;

import jk.a_2;

public final class LocationCache_Factory implements Factory<LocationCache> {
  private final a_2 clientProvider;

  private final a_2 scopeProvider;

  public LocationCache_Factory(a_2 clientProvider,
      a_2 scopeProvider) {
    this.clientProvider = clientProvider;
    this.scopeProvider = scopeProvider;
  }

  /**
   * Both providers are read again on every call, so each LocationCache gets whatever instances
   * they supply at that moment.
   */
  @Override
  public final LocationCache get() {
    // A provider that yields the wrong type fails here with a ClassCastException.
    return newInstance((FusedLocationProviderClient) clientProvider.get(),
        (CoroutineScopeProvider) scopeProvider.get());
  }

  public static LocationCache_Factory create(
      a_2 clientProvider,
      a_2 scopeProvider) {
    return new LocationCache_Factory(clientProvider, scopeProvider);
  }

  public static LocationCache newInstance(FusedLocationProviderClient client,
      CoroutineScopeProvider scope) {
    return new LocationCache(client, scope);
  }
}
