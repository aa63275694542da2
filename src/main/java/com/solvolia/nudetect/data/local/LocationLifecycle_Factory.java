/*
 * Builds LocationLifecycle objects for Dagger from an injected Context provider. Unlike the
 * factories that take no arguments, create makes a new factory on each call.
 */
package com.solvolia.nudetect.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationLifecycle_Factory implements Factory<LocationLifecycle> {
  private final Provider contextProvider;

  public LocationLifecycle_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final LocationLifecycle get() {
    // The Context is fetched from the provider on each get, so each LocationLifecycle receives
    // whatever the provider returns at that moment.
    return newInstance((Context) contextProvider.get());
  }

  public static LocationLifecycle_Factory create(Provider contextProvider) {
    return new LocationLifecycle_Factory(contextProvider);
  }

  public static LocationLifecycle newInstance(Context context) {
    return new LocationLifecycle(context);
  }
}
