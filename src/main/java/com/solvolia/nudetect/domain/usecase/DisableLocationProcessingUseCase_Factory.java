package com.solvolia.nudetect.domain.usecase;

import com.solvolia.nudetect.domain.source.DeviceDataSource;

import dagger.internal.Factory;

import provider.InstanceProvider;

/**
 * Only the two providers are kept. Every get() builds a new DisableLocationProcessingUseCase.
 */
public final class DisableLocationProcessingUseCase_Factory implements Factory {
  private final InstanceProvider contextProvider;

  private final InstanceProvider deviceSourceProvider;

  public DisableLocationProcessingUseCase_Factory(InstanceProvider contextProvider,
      InstanceProvider deviceSourceProvider) {
    this.contextProvider = contextProvider;
    this.deviceSourceProvider = deviceSourceProvider;
  }

  public static DisableLocationProcessingUseCase_Factory create(InstanceProvider contextProvider,
      InstanceProvider deviceSourceProvider) {
    return new DisableLocationProcessingUseCase_Factory(contextProvider, deviceSourceProvider);
  }

  public static DisableLocationProcessingUseCase newInstance(lazy.LazyInstance context,
      DeviceDataSource deviceSource) {
    return new DisableLocationProcessingUseCase(context, deviceSource);
  }

  @Override
  public final DisableLocationProcessingUseCase get() {
    // Context goes through a_2.c rather than get(), giving the LazyInstance that newInstance
    // expects. Context comes before device source here.
    return newInstance(dagger.internal.a_2.c(contextProvider), (DeviceDataSource) deviceSourceProvider.get());
  }
}
