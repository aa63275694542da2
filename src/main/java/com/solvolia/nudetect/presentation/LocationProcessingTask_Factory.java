/*
 * Builds LocationProcessingTask objects for Dagger from providers of the two location use cases.
 * create and the constructor only store the providers; get() asks each for a use case, casts the
 * raw result and passes both to newInstance, so every call yields a new task.
 */
package com.solvolia.nudetect.presentation;

import com.solvolia.nudetect.domain.usecase.DisableLocationProcessingUseCase;
import com.solvolia.nudetect.domain.usecase.GetLastLocationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationProcessingTask_Factory implements Factory {
  private final Provider disableLocationProcessingUseCaseProvider;

  private final Provider getLastLocationUseCaseProvider;

  public LocationProcessingTask_Factory(
      Provider disableLocationProcessingUseCaseProvider,
      Provider getLastLocationUseCaseProvider) {
    this.disableLocationProcessingUseCaseProvider = disableLocationProcessingUseCaseProvider;
    this.getLastLocationUseCaseProvider = getLastLocationUseCaseProvider;
  }

  public static LocationProcessingTask_Factory create(
      Provider disableLocationProcessingUseCaseProvider,
      Provider getLastLocationUseCaseProvider) {
    return new LocationProcessingTask_Factory(disableLocationProcessingUseCaseProvider, getLastLocationUseCaseProvider);
  }

  public static LocationProcessingTask newInstance(
      DisableLocationProcessingUseCase disableLocationProcessingUseCase,
      GetLastLocationUseCase getLastLocationUseCase) {
    return new LocationProcessingTask(disableLocationProcessingUseCase, getLastLocationUseCase);
  }

  /**
   * Arguments resolve left to right, so the disable-processing use case is obtained before the
   * last-location one; a provider returning the wrong type fails here with a ClassCastException.
   */
  @Override
  public final LocationProcessingTask get() {
    return newInstance((DisableLocationProcessingUseCase) disableLocationProcessingUseCaseProvider.get(), (GetLastLocationUseCase) getLastLocationUseCaseProvider.get());
  }
}
