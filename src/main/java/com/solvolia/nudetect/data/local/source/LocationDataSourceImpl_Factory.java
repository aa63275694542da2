/*
 * Assembles LocationDataSourceImpl from six collaborators: a location cache, a lifecycle, an
 * updater, an error factory, a string factory and a permissions object. create() only captures the
 * six providers, and nothing is resolved until get(). get() asks each provider in turn and passes
 * the results to newInstance. Each get() therefore builds a new data source and may trigger
 * construction of all of its collaborators.
 */
package com.solvolia.nudetect.data.local.source;

import com.solvolia.nudetect.data.local.LocationCache;
import com.solvolia.nudetect.data.local.LocationLifecycle;
import com.solvolia.nudetect.data.local.LocationPermissions;
import com.solvolia.nudetect.data.local.LocationUpdater;
import com.solvolia.nudetect.data.local.factory.LocationErrorFactory;
import com.solvolia.nudetect.data.local.factory.LocationToStringFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationDataSourceImpl_Factory implements Factory {
  private final Provider cacheProvider;

  private final Provider lifecycleProvider;

  private final Provider updaterProvider;

  private final Provider errorFactoryProvider;

  private final Provider toStringFactoryProvider;

  private final Provider permissionsProvider;

  /**
   * The constructor and create() take the providers by position and without types. Swapping two
   * arguments still compiles but fails with ClassCastException in get().
   */
  public LocationDataSourceImpl_Factory(Provider cacheProvider,
      Provider lifecycleProvider, Provider updaterProvider,
      Provider errorFactoryProvider,
      Provider toStringFactoryProvider, Provider permissionsProvider) {
    this.cacheProvider = cacheProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.updaterProvider = updaterProvider;
    this.errorFactoryProvider = errorFactoryProvider;
    this.toStringFactoryProvider = toStringFactoryProvider;
    this.permissionsProvider = permissionsProvider;
  }

  public static LocationDataSourceImpl_Factory create(Provider cacheProvider,
      Provider lifecycleProvider, Provider updaterProvider,
      Provider errorFactoryProvider,
      Provider toStringFactoryProvider, Provider permissionsProvider) {
    return new LocationDataSourceImpl_Factory(cacheProvider, lifecycleProvider, updaterProvider, errorFactoryProvider, toStringFactoryProvider, permissionsProvider);
  }

  public static LocationDataSourceImpl newInstance(LocationCache cache,
      LocationLifecycle lifecycle, LocationUpdater updater,
      LocationErrorFactory errorFactory, LocationToStringFactory toStringFactory,
      LocationPermissions permissions) {
    return new LocationDataSourceImpl(cache, lifecycle, updater, errorFactory, toStringFactory, permissions);
  }

  @Override
  public LocationDataSourceImpl get() {
    // Providers are called left to right in constructor order, so the cache is obtained before the
    // lifecycle, and so on. The first provider that throws aborts the whole build, and the later
    // providers are never asked.
    return newInstance((LocationCache) cacheProvider.get(), (LocationLifecycle) lifecycleProvider.get(), (LocationUpdater) updaterProvider.get(), (LocationErrorFactory) errorFactoryProvider.get(), (LocationToStringFactory) toStringFactoryProvider.get(), (LocationPermissions) permissionsProvider.get());
  }
}
