/*
 * Assembles InitializationUseCase objects for Dagger from six providers supplied once at
 * construction. The static create method and the constructor only store them. get() resolves five
 * of them, wraps the context provider in a lazy handle, and passes all six to newInstance, which
 * calls the use case constructor in the same argument order. Every get() call makes a new use
 * case.
 */
package com.solvolia.nudetect.domain.usecase;

import com.solvolia.nudetect.domain.execution.ExecutionCoroutine;
import com.solvolia.nudetect.domain.source.DeviceDataSource;
import com.solvolia.nudetect.domain.source.PayloadObfuscatorDataSource;
import com.solvolia.nudetect.domain.source.RemoteDataSource;
import com.solvolia.nudetect.domain.usecase.factory.InitParamFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InitializationUseCase_Factory implements Factory {
  private final Provider deviceSourceProvider;

  private final Provider contextProvider;

  private final Provider payloadObfuscatorDataSourceProvider;

  private final Provider remoteDataSourceProvider;

  private final Provider initParamFactoryProvider;

  private final Provider executionCoroutineProvider;

  /**
   * Parameter order must match create and the argument order in get; because the providers are
   * raw, swapping two of different types shows up as a ClassCastException at the casts in get, not
   * at compile time.
   */
  public InitializationUseCase_Factory(Provider deviceSourceProvider,
      Provider contextProvider,
      Provider payloadObfuscatorDataSourceProvider,
      Provider remoteDataSourceProvider,
      Provider initParamFactoryProvider,
      Provider executionCoroutineProvider) {
    this.deviceSourceProvider = deviceSourceProvider;
    this.contextProvider = contextProvider;
    this.payloadObfuscatorDataSourceProvider = payloadObfuscatorDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.initParamFactoryProvider = initParamFactoryProvider;
    this.executionCoroutineProvider = executionCoroutineProvider;
  }

  public static InitializationUseCase_Factory create(Provider deviceSourceProvider,
      Provider contextProvider,
      Provider payloadObfuscatorDataSourceProvider,
      Provider remoteDataSourceProvider,
      Provider initParamFactoryProvider,
      Provider executionCoroutineProvider) {
    return new InitializationUseCase_Factory(deviceSourceProvider, contextProvider, payloadObfuscatorDataSourceProvider, remoteDataSourceProvider, initParamFactoryProvider, executionCoroutineProvider);
  }

  public static InitializationUseCase newInstance(DeviceDataSource deviceSource,
      dagger.Lazy context, PayloadObfuscatorDataSource payloadObfuscatorDataSource,
      RemoteDataSource remoteDataSource, InitParamFactory initParamFactory,
      ExecutionCoroutine executionCoroutine) {
    return new InitializationUseCase(deviceSource, context, payloadObfuscatorDataSource, remoteDataSource, initParamFactory, executionCoroutine);
  }

  /**
   * Java evaluates arguments left to right, so the device source provider is called first and the
   * execution coroutine provider last; the context provider is not called here at all, only when
   * the use case first reads the lazy handle.
   */
  @Override
  public final InitializationUseCase get() {
    return newInstance((DeviceDataSource) deviceSourceProvider.get(), dagger.internal.DoubleCheck.lazy(contextProvider), (PayloadObfuscatorDataSource) payloadObfuscatorDataSourceProvider.get(), (RemoteDataSource) remoteDataSourceProvider.get(), (InitParamFactory) initParamFactoryProvider.get(), (ExecutionCoroutine) executionCoroutineProvider.get());
  }
}
