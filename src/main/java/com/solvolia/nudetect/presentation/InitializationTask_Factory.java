/*
 * Builds InitializationTask objects for Dagger by pulling an InitializationUseCase and a
 * CoroutineScopeProvider from the two stored providers on every get() call and passing them to the
 * task constructor.
 */
package com.solvolia.nudetect.presentation;

import com.solvolia.nudetect.common.CoroutineScopeProvider;
import com.solvolia.nudetect.domain.usecase.InitializationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializationTask_Factory implements Factory {
  private final Provider initializationUseCaseProvider;

  /**
   * Holds a javax.inject Provider whose get() yields the CoroutineScopeProvider given to each new
   * task; the raw type is why get() casts the result.
   */
  private final Provider coroutineScopeProvider;

  public InitializationTask_Factory(Provider initializationUseCaseProvider,
      Provider coroutineScopeProvider) {
    this.initializationUseCaseProvider = initializationUseCaseProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static InitializationTask_Factory create(Provider initializationUseCaseProvider,
      Provider coroutineScopeProvider) {
    return new InitializationTask_Factory(initializationUseCaseProvider, coroutineScopeProvider);
  }

  public static InitializationTask newInstance(
      InitializationUseCase initializationUseCase, CoroutineScopeProvider coroutineScopeProvider) {
    return new InitializationTask(initializationUseCase, coroutineScopeProvider);
  }

  @Override
  public final InitializationTask get() {
    return newInstance((InitializationUseCase) initializationUseCaseProvider.get(), (CoroutineScopeProvider) coroutineScopeProvider.get());
  }
}
