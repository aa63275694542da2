/*
 * Builds LocationPermissions objects for Dagger from a Context provider and a
 * GoogleApiAvailability provider. The providers are stored at construction, resolved on each get,
 * and their values are passed to newInstance, which returns a new LocationPermissions each time.
 */
package com.solvolia.nudetect.data.local;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationPermissions_Factory implements Factory<LocationPermissions> {
  private final Provider contextProvider;

  private final Provider availabilityProvider;

  public LocationPermissions_Factory(Provider contextProvider,
      Provider availabilityProvider) {
    this.contextProvider = contextProvider;
    this.availabilityProvider = availabilityProvider;
  }

  @Override
  public final LocationPermissions get() {
    // Both providers are called on every get, context first. A result of the wrong type throws
    // ClassCastException at its cast, before any LocationPermissions is built.
    return newInstance((Context) contextProvider.get(),
        (GoogleApiAvailability) availabilityProvider.get());
  }

  public static LocationPermissions_Factory create(Provider contextProvider,
      Provider availabilityProvider) {
    return new LocationPermissions_Factory(contextProvider, availabilityProvider);
  }

  public static LocationPermissions newInstance(Context context,
      GoogleApiAvailability availability) {
    return new LocationPermissions(context, availability);
  }
}
