/*
 * Supplies TimeUtil.TimeProvider objects to Dagger: get calls newInstance, so each call builds a
 * new provider, and create always returns one shared factory.
 */
package com.solvolia.nudetect.common;

import dagger.internal.Factory;

public final class TimeUtil_TimeProvider_Factory implements Factory<TimeUtil.TimeProvider> {
  @Override
  public final TimeUtil.TimeProvider get() {
    return newInstance();
  }

  public static TimeUtil_TimeProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeUtil.TimeProvider newInstance() {
    return new TimeUtil.TimeProvider();
  }

  /**
   * The JVM initializes this holder class once, when INSTANCE is first read, which here happens in
   * create.
   */
  static final class InstanceHolder {
    static final TimeUtil_TimeProvider_Factory INSTANCE = new TimeUtil_TimeProvider_Factory();
  }
}
