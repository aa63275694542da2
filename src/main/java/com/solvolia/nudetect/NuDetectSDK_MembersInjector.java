package com.solvolia.nudetect;

import nj.b_2;

public final class NuDetectSDK_MembersInjector implements b_2 {
   private final jk.a_2 configurationLoggerProvider;
   private final jk.a_2 initializationTaskProvider;
   private final jk.a_2 locationProcessingTaskProvider;
   private final jk.a_2 composableListenerProvider;
   private final jk.a_2 sensorEventObserverProvider;
   private final jk.a_2 deviceAttributesProvider;

   public NuDetectSDK_MembersInjector(jk.a_2 configurationLoggerProvider, jk.a_2 initializationTaskProvider, jk.a_2 locationProcessingTaskProvider, jk.a_2 composableListenerProvider, jk.a_2 sensorEventObserverProvider, jk.a_2 deviceAttributesProvider) {
      this.configurationLoggerProvider = configurationLoggerProvider;
      this.initializationTaskProvider = initializationTaskProvider;
      this.locationProcessingTaskProvider = locationProcessingTaskProvider;
      this.composableListenerProvider = composableListenerProvider;
      this.sensorEventObserverProvider = sensorEventObserverProvider;
      this.deviceAttributesProvider = deviceAttributesProvider;
   }

   public static b_2 create(jk.a_2 configurationLoggerProvider, jk.a_2 initializationTaskProvider, jk.a_2 locationProcessingTaskProvider, jk.a_2 composableListenerProvider, jk.a_2 sensorEventObserverProvider, jk.a_2 deviceAttributesProvider) {
      return new NuDetectSDK_MembersInjector(configurationLoggerProvider, initializationTaskProvider, locationProcessingTaskProvider, composableListenerProvider, sensorEventObserverProvider, deviceAttributesProvider);
   }

   public final void injectMembers(Object instance) {
      injectMembers((NuDetectSDK)instance);
   }

   public final void injectMembers(NuDetectSDK instance) {
      injectConfigurationLogger(instance, dagger.internal.a_2.c(this.configurationLoggerProvider));
      injectInitializationTask(instance, dagger.internal.a_2.c(this.initializationTaskProvider));
      injectLocationProcessingTask(instance, dagger.internal.a_2.c(this.locationProcessingTaskProvider));
      injectComposableListener(instance, dagger.internal.a_2.c(this.composableListenerProvider));
      injectSensorEventObserver(instance, dagger.internal.a_2.c(this.sensorEventObserverProvider));
      injectDeviceAttributesProvider(instance, dagger.internal.a_2.c(this.deviceAttributesProvider));
   }

   public static void injectConfigurationLogger(NuDetectSDK instance, nj.a_2 configurationLogger) {
      instance.configurationLogger = configurationLogger;
   }

   public static void injectInitializationTask(NuDetectSDK instance, nj.a_2 initializationTask) {
      instance.initializationTask = initializationTask;
   }

   public static void injectLocationProcessingTask(NuDetectSDK instance, nj.a_2 locationProcessingTask) {
      instance.locationProcessingTask = locationProcessingTask;
   }

   public static void injectComposableListener(NuDetectSDK instance, nj.a_2 composableListener) {
      instance.composableListener = composableListener;
   }

   public static void injectSensorEventObserver(NuDetectSDK instance, nj.a_2 sensorEventObserver) {
      instance.sensorEventObserver = sensorEventObserver;
   }

   public static void injectDeviceAttributesProvider(NuDetectSDK instance, nj.a_2 deviceAttributesProvider) {
      instance.deviceAttributesProvider = deviceAttributesProvider;
   }
}
