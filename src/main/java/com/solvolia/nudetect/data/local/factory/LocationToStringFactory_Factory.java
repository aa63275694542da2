/*
 * Each get() returns a new LocationToStringFactory. The factory itself is a single shared object,
 * which class initialization of InstanceHolder creates the first time create() runs.
 */
package com.solvolia.nudetect.data.local.factory;

import dagger.internal.Factory;

public final class LocationToStringFactory_Factory implements Factory {
  @Override
  public LocationToStringFactory get() {
    return newInstance();
  }

  public static LocationToStringFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationToStringFactory newInstance() {
    return new LocationToStringFactory();
  }

  static final class InstanceHolder {
    static final LocationToStringFactory_Factory INSTANCE = new LocationToStringFactory_Factory();
  }
}
