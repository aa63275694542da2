package com.solvolia.nudetect;

import android.content.Context;

import com.solvolia.nudetect.data.local.ipr.IPRConfigurationLogger;
import com.solvolia.nudetect.data.local.ipr.SensorEventObserver;

import dagger.internal.Factory;

public final class NuDetectComposableListener_Factory implements Factory {
   private final jk.a_2 loggerProvider;
   private final jk.a_2 observerProvider;
   private final jk.a_2 contextProvider;

   public NuDetectComposableListener_Factory(jk.a_2 loggerProvider, jk.a_2 observerProvider, jk.a_2 contextProvider) {
      this.loggerProvider = loggerProvider;
      this.observerProvider = observerProvider;
      this.contextProvider = contextProvider;
   }

   @Override
   public final NuDetectComposableListener get() {
      return newInstance((IPRConfigurationLogger)this.loggerProvider.get(), (SensorEventObserver)this.observerProvider.get(), (Context)this.contextProvider.get());
   }

   public static NuDetectComposableListener_Factory create(jk.a_2 loggerProvider, jk.a_2 observerProvider, jk.a_2 contextProvider) {
      return new NuDetectComposableListener_Factory(loggerProvider, observerProvider, contextProvider);
   }

   public static NuDetectComposableListener newInstance(IPRConfigurationLogger logger, SensorEventObserver observer, Context context) {
      return new NuDetectComposableListener(logger, observer, context);
   }
}
