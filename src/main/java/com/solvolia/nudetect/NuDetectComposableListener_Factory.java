/*
 * Builds NuDetectComposableListener instances for Dagger from three providers: a configuration
 * logger, a sensor event observer and a context. get() asks each provider for a value on every
 * call and passes the cast values to newInstance, which only calls the constructor. create just
 * stores the providers, so nothing is resolved until get() runs.
 */
package com.solvolia.nudetect;

import android.content.Context;

import com.solvolia.nudetect.data.local.ipr.IPRConfigurationLogger;
import com.solvolia.nudetect.data.local.ipr.SensorEventObserver;

import dagger.internal.Factory;

public final class NuDetectComposableListener_Factory implements Factory {
   private final javax.inject.Provider loggerProvider;
   private final javax.inject.Provider observerProvider;
   private final javax.inject.Provider contextProvider;

   public NuDetectComposableListener_Factory(javax.inject.Provider loggerProvider, javax.inject.Provider observerProvider, javax.inject.Provider contextProvider) {
      this.loggerProvider = loggerProvider;
      this.observerProvider = observerProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final NuDetectComposableListener get() {
      // A provider that returns a value of another type fails here with ClassCastException.
      return newInstance((IPRConfigurationLogger)this.loggerProvider.get(), (SensorEventObserver)this.observerProvider.get(), (Context)this.contextProvider.get());
   }

   public static NuDetectComposableListener_Factory create(javax.inject.Provider loggerProvider, javax.inject.Provider observerProvider, javax.inject.Provider contextProvider) {
      return new NuDetectComposableListener_Factory(loggerProvider, observerProvider, contextProvider);
   }

   public static NuDetectComposableListener newInstance(IPRConfigurationLogger logger, SensorEventObserver observer, Context context) {
      return new NuDetectComposableListener(logger, observer, context);
   }
}
