/*
 * Supplies a new LocationRequestFactory on each get(). create() hands every caller one shared
 * instance of this factory, which the JVM builds lazily through the nested holder class on first
 * use.
 */
package com.solvolia.nudetect.data.local.factory;

import dagger.internal.Factory;

public final class LocationRequestFactory_Factory implements Factory {
  @Override
  public LocationRequestFactory get() {
    return newInstance();
  }

  public static LocationRequestFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LocationRequestFactory newInstance() {
    return new LocationRequestFactory();
  }

  static final class InstanceHolder {
    static final LocationRequestFactory_Factory INSTANCE = new LocationRequestFactory_Factory();
  }
}
