/*
 * Builds DisableLocationProcessingUseCase objects for Dagger from two providers stored at
 * construction. Each get() call makes a new use case, fetching the device source at once but
 * passing the context only as a lazy handle.
 */
package com.solvolia.nudetect.domain.usecase;

import com.solvolia.nudetect.domain.source.DeviceDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisableLocationProcessingUseCase_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider deviceSourceProvider;

  public DisableLocationProcessingUseCase_Factory(Provider contextProvider,
      Provider deviceSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceSourceProvider = deviceSourceProvider;
  }

  public static DisableLocationProcessingUseCase_Factory create(Provider contextProvider,
      Provider deviceSourceProvider) {
    return new DisableLocationProcessingUseCase_Factory(contextProvider, deviceSourceProvider);
  }

  public static DisableLocationProcessingUseCase newInstance(dagger.Lazy context,
      DeviceDataSource deviceSource) {
    return new DisableLocationProcessingUseCase(context, deviceSource);
  }

  /**
   * Wrapping contextProvider in DoubleCheck.lazy delays the provider call until the use case first
   * reads the context, then caches that value for this use case.
   */
  @Override
  public final DisableLocationProcessingUseCase get() {
    return newInstance(dagger.internal.DoubleCheck.lazy(contextProvider), (DeviceDataSource) deviceSourceProvider.get());
  }
}
