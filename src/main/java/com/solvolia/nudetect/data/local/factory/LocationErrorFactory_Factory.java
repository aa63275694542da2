/*
 * Builds LocationErrorFactory objects for the dependency graph. Each get() pulls a
 * LocationPermissions from the supplied provider, so every call yields a fresh
 * LocationErrorFactory.
 */
package com.solvolia.nudetect.data.local.factory;

import com.solvolia.nudetect.data.local.LocationPermissions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationErrorFactory_Factory implements Factory {
  private final Provider locationPermissionsProvider;

  public LocationErrorFactory_Factory(Provider locationPermissionsProvider) {
    this.locationPermissionsProvider = locationPermissionsProvider;
  }

  public static LocationErrorFactory_Factory create(Provider locationPermissionsProvider) {
    return new LocationErrorFactory_Factory(locationPermissionsProvider);
  }

  public static LocationErrorFactory newInstance(LocationPermissions locationPermissions) {
    return new LocationErrorFactory(locationPermissions);
  }

  @Override
  public LocationErrorFactory get() {
    // The provider is raw, so the type is checked only by this cast. A provider that yields
    // another type fails with ClassCastException on this call.
    return newInstance((LocationPermissions) locationPermissionsProvider.get());
  }
}
