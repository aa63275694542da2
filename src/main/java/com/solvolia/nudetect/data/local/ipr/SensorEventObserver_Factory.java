/*
 * Builds SensorEventObserver objects, each wired to a SensorEventScheduler taken from the supplied
 * provider when get() runs. newInstance lets callers construct one directly from a scheduler they
 * already hold.
 */
package com.solvolia.nudetect.data.local.ipr;

import com.solvolia.nudetect.SensorEventScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SensorEventObserver_Factory implements Factory {
  private final Provider schedulerProvider;

  public SensorEventObserver_Factory(Provider schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static SensorEventObserver_Factory create(Provider schedulerProvider) {
    return new SensorEventObserver_Factory(schedulerProvider);
  }

  public static SensorEventObserver newInstance(SensorEventScheduler scheduler) {
    return new SensorEventObserver(scheduler);
  }

  @Override
  public SensorEventObserver get() {
    // Each call creates a new observer. Any reuse has to come from a wrapper placed around this
    // factory.
    return newInstance((SensorEventScheduler) schedulerProvider.get());
  }
}
