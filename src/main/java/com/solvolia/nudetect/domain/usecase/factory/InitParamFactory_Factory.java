/*
 * Supplies InitParamFactory objects for Dagger with no dependencies; create returns one shared
 * factory, while each get() call builds a fresh InitParamFactory.
 */
package com.solvolia.nudetect.domain.usecase.factory;

import dagger.internal.Factory;

public final class InitParamFactory_Factory implements Factory {
  public static InitParamFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InitParamFactory newInstance() {
    return new InitParamFactory();
  }

  @Override
  public final InitParamFactory get() {
    return newInstance();
  }

  // Lazily created shared instance.
  static final class InstanceHolder {
    static final InitParamFactory_Factory INSTANCE = new InitParamFactory_Factory();
  }
}
