/*
 * Builds LocationUpdater objects for Dagger from three providers: a fused location client, a
 * LocationRequestFactory and a CoroutineScopeProvider. create wraps the three providers in a new
 * factory, and each get resolves them and hands the values to newInstance, which builds a new
 * LocationUpdater every time.
 */
package com.solvolia.nudetect.data.local;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.solvolia.nudetect.common.CoroutineScopeProvider;
import com.solvolia.nudetect.data.local.factory.LocationRequestFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationUpdater_Factory implements Factory<LocationUpdater> {
  private final Provider clientProvider;

  private final Provider factoryProvider;

  /**
   * Supplies the CoroutineScopeProvider, the third argument of LocationUpdater.
   */
  private final Provider providerProvider;

  public LocationUpdater_Factory(Provider clientProvider,
      Provider factoryProvider,
      Provider providerProvider) {
    this.clientProvider = clientProvider;
    this.factoryProvider = factoryProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public final LocationUpdater get() {
    // Each provider is called once per get, in the order of newInstance's parameters: client,
    // request factory, scope.
    return newInstance((FusedLocationProviderClient) clientProvider.get(),
        (LocationRequestFactory) factoryProvider.get(),
        (CoroutineScopeProvider) providerProvider.get());
  }

  public static LocationUpdater_Factory create(
      Provider clientProvider,
      Provider factoryProvider,
      Provider providerProvider) {
    return new LocationUpdater_Factory(clientProvider, factoryProvider, providerProvider);
  }

  public static LocationUpdater newInstance(FusedLocationProviderClient client,
      LocationRequestFactory factory, CoroutineScopeProvider provider) {
    return new LocationUpdater(client, factory, provider);
  }
}
