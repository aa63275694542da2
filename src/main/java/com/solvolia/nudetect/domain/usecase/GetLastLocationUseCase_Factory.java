package com.solvolia.nudetect.domain.usecase;

import com.solvolia.nudetect.domain.source.DeviceDataSource;

import dagger.internal.Factory;

import provider.InstanceProvider;

/**
 * Only the providers are held, and each get() builds a new GetLastLocationUseCase.
 */
public final class GetLastLocationUseCase_Factory implements Factory {
  private final InstanceProvider deviceSourceProvider;

  private final InstanceProvider contextProvider;

  public GetLastLocationUseCase_Factory(InstanceProvider deviceSourceProvider,
      InstanceProvider contextProvider) {
    this.deviceSourceProvider = deviceSourceProvider;
    this.contextProvider = contextProvider;
  }

  public static GetLastLocationUseCase_Factory create(InstanceProvider deviceSourceProvider,
      InstanceProvider contextProvider) {
    return new GetLastLocationUseCase_Factory(deviceSourceProvider, contextProvider);
  }

  public static GetLastLocationUseCase newInstance(DeviceDataSource deviceSource,
      lazy.LazyInstance context) {
    return new GetLastLocationUseCase(deviceSource, context);
  }

  @Override
  public final GetLastLocationUseCase get() {
    // Device source comes first here, the reverse of the disable-location factory. Context again
    // goes through a_2.c to give a LazyInstance.
    return newInstance((DeviceDataSource) deviceSourceProvider.get(), dagger.internal.a_2.c(contextProvider));
  }
}
