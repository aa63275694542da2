/*
 * Constructs a DeviceDataSourceImpl from a ClassChecker fetched from the provider on every get(),
 * so each call produces a new data source. create() only stores the provider and resolves nothing
 * up front.
 */
package com.solvolia.nudetect.data.local.source;

import com.solvolia.nudetect.data.local.ClassChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDataSourceImpl_Factory implements Factory {
  private final Provider checkerProvider;

  public DeviceDataSourceImpl_Factory(Provider checkerProvider) {
    this.checkerProvider = checkerProvider;
  }

  public static DeviceDataSourceImpl_Factory create(Provider checkerProvider) {
    return new DeviceDataSourceImpl_Factory(checkerProvider);
  }

  public static DeviceDataSourceImpl newInstance(ClassChecker checker) {
    return new DeviceDataSourceImpl(checker);
  }

  @Override
  public DeviceDataSourceImpl get() {
    return newInstance((ClassChecker) checkerProvider.get());
  }
}
