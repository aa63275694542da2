/*
 * Builds LocationCache objects for Dagger from two injected providers, one for the fused location
 * client and one for the coroutine scope source. Each get asks both providers for a value and
 * passes them to newInstance, which can also be called directly with ready arguments.
 */
package com.solvolia.nudetect.data.local;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.solvolia.nudetect.common.CoroutineScopeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationCache_Factory implements Factory<LocationCache> {
  /**
   * The Provider is raw, so get casts its result; a value of another type fails there with
   * ClassCastException.
   */
  private final Provider clientProvider;

  private final Provider scopeProvider;

  public LocationCache_Factory(Provider clientProvider,
      Provider scopeProvider) {
    this.clientProvider = clientProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public final LocationCache get() {
    return newInstance((FusedLocationProviderClient) clientProvider.get(),
        (CoroutineScopeProvider) scopeProvider.get());
  }

  public static LocationCache_Factory create(
      Provider clientProvider,
      Provider scopeProvider) {
    return new LocationCache_Factory(clientProvider, scopeProvider);
  }

  public static LocationCache newInstance(FusedLocationProviderClient client,
      CoroutineScopeProvider scope) {
    return new LocationCache(client, scope);
  }
}
