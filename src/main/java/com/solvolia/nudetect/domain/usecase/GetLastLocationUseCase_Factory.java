/*
 * Builds GetLastLocationUseCase objects for Dagger; each get() call creates a new instance whose
 * context arrives as a lazy handle that calls its provider once, on first use.
 */
package com.solvolia.nudetect.domain.usecase;

import com.solvolia.nudetect.domain.source.DeviceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLastLocationUseCase_Factory implements Factory {
  private final Provider deviceSourceProvider;

  private final Provider contextProvider;

  public GetLastLocationUseCase_Factory(Provider deviceSourceProvider,
      Provider contextProvider) {
    this.deviceSourceProvider = deviceSourceProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Static entry point for component code; it only stores the two providers and calls neither, so
   * nothing is resolved until get().
   */
  public static GetLastLocationUseCase_Factory create(Provider deviceSourceProvider,
      Provider contextProvider) {
    return new GetLastLocationUseCase_Factory(deviceSourceProvider, contextProvider);
  }

  public static GetLastLocationUseCase newInstance(DeviceDataSource deviceSource,
      dagger.Lazy context) {
    return new GetLastLocationUseCase(context);
  }

  @Override
  public final GetLastLocationUseCase get() {
    return newInstance((DeviceDataSource) deviceSourceProvider.get(), dagger.internal.DoubleCheck.lazy(contextProvider));
  }
}
