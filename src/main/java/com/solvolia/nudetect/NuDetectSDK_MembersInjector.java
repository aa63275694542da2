/*
 * Fills six dagger.Lazy fields of a NuDetectSDK instance, one per provider: the configuration
 * logger, the initialization and location processing tasks, the composable listener, the sensor
 * event observer and the device attributes. injectMembers wraps each provider with
 * DoubleCheck.lazy, so injection creates no dependency. Each dependency is built on its first
 * get() and then cached by its wrapper. injectMembers sets the fields through the static inject
 * methods, and callers may also use those methods to set one field at a time.
 */
package com.solvolia.nudetect;

import dagger.MembersInjector;

public final class NuDetectSDK_MembersInjector implements MembersInjector {
   private final javax.inject.Provider configurationLoggerProvider;
   private final javax.inject.Provider initializationTaskProvider;
   private final javax.inject.Provider locationProcessingTaskProvider;
   private final javax.inject.Provider composableListenerProvider;
   private final javax.inject.Provider sensorEventObserverProvider;
   private final javax.inject.Provider deviceAttributesProvider;

   public NuDetectSDK_MembersInjector(javax.inject.Provider configurationLoggerProvider, javax.inject.Provider initializationTaskProvider, javax.inject.Provider locationProcessingTaskProvider, javax.inject.Provider composableListenerProvider, javax.inject.Provider sensorEventObserverProvider, javax.inject.Provider deviceAttributesProvider) {
      this.configurationLoggerProvider = configurationLoggerProvider;
      this.initializationTaskProvider = initializationTaskProvider;
      this.locationProcessingTaskProvider = locationProcessingTaskProvider;
      this.composableListenerProvider = composableListenerProvider;
      this.sensorEventObserverProvider = sensorEventObserverProvider;
      this.deviceAttributesProvider = deviceAttributesProvider;
   }

   public static MembersInjector create(javax.inject.Provider configurationLoggerProvider, javax.inject.Provider initializationTaskProvider, javax.inject.Provider locationProcessingTaskProvider, javax.inject.Provider composableListenerProvider, javax.inject.Provider sensorEventObserverProvider, javax.inject.Provider deviceAttributesProvider) {
      return new NuDetectSDK_MembersInjector(configurationLoggerProvider, initializationTaskProvider, locationProcessingTaskProvider, composableListenerProvider, sensorEventObserverProvider, deviceAttributesProvider);
   }

   /**
    * Untyped entry point required by the MembersInjector interface; anything other than a
    * NuDetectSDK throws ClassCastException at the cast.
    */
   public final void injectMembers(Object instance) {
      injectMembers((NuDetectSDK)instance);
   }

   /**
    * Each call makes new Lazy wrappers, so injecting the same instance twice replaces its fields
    * with unresolved wrappers and drops any value the old wrappers cached. The order of the six
    * steps has no effect, because no provider is called yet.
    */
   public final void injectMembers(NuDetectSDK instance) {
      injectConfigurationLogger(instance, dagger.internal.DoubleCheck.lazy(this.configurationLoggerProvider));
      injectInitializationTask(instance, dagger.internal.DoubleCheck.lazy(this.initializationTaskProvider));
      injectLocationProcessingTask(instance, dagger.internal.DoubleCheck.lazy(this.locationProcessingTaskProvider));
      injectComposableListener(instance, dagger.internal.DoubleCheck.lazy(this.composableListenerProvider));
      injectSensorEventObserver(instance, dagger.internal.DoubleCheck.lazy(this.sensorEventObserverProvider));
      injectDeviceAttributesProvider(instance, dagger.internal.DoubleCheck.lazy(this.deviceAttributesProvider));
   }

   public static void injectConfigurationLogger(NuDetectSDK instance, dagger.Lazy configurationLogger) {
      // Writes the field directly, so it must not be private to NuDetectSDK; the same holds for
      // the five setters below.
      instance.configurationLogger = configurationLogger;
   }

   public static void injectInitializationTask(NuDetectSDK instance, dagger.Lazy initializationTask) {
      instance.initializationTask = initializationTask;
   }

   public static void injectLocationProcessingTask(NuDetectSDK instance, dagger.Lazy locationProcessingTask) {
      instance.locationProcessingTask = locationProcessingTask;
   }

   public static void injectComposableListener(NuDetectSDK instance, dagger.Lazy composableListener) {
      instance.composableListener = composableListener;
   }

   public static void injectSensorEventObserver(NuDetectSDK instance, dagger.Lazy sensorEventObserver) {
      instance.sensorEventObserver = sensorEventObserver;
   }

   public static void injectDeviceAttributesProvider(NuDetectSDK instance, dagger.Lazy deviceAttributesProvider) {
      instance.deviceAttributesProvider = deviceAttributesProvider;
   }
}
