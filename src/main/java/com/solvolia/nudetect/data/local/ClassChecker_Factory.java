/*
 * Supplies ClassChecker objects to Dagger: each get builds a new ClassChecker with no
 * dependencies, and create returns the single factory kept in InstanceHolder.
 */
package com.solvolia.nudetect.data.local;

import dagger.internal.Factory;

public final class ClassChecker_Factory implements Factory<ClassChecker> {
  @Override
  public final ClassChecker get() {
    return newInstance();
  }

  public static ClassChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ClassChecker newInstance() {
    return new ClassChecker();
  }

  static final class InstanceHolder {
    static final ClassChecker_Factory INSTANCE = new ClassChecker_Factory();
  }
}
