/*
 * Produces a new IPRConfigurationLogger per get(). create() returns one process-wide factory held
 * in InstanceHolder, which the JVM initializes on first access without any explicit locking.
 */
package com.solvolia.nudetect.data.local.ipr;

import dagger.internal.Factory;

public final class IPRConfigurationLogger_Factory implements Factory {
  @Override
  public IPRConfigurationLogger get() {
    return newInstance();
  }

  public static IPRConfigurationLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IPRConfigurationLogger newInstance() {
    return new IPRConfigurationLogger();
  }

  static final class InstanceHolder {
    static final IPRConfigurationLogger_Factory INSTANCE = new IPRConfigurationLogger_Factory();
  }
}
