/*
 * Hilt base for the application class: it owns an ApplicationComponentManager whose supplier
 * builds the app component with an ApplicationContextModule for this application. onCreate injects
 * the application once, before the inherited onCreate runs.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class Hilt_MelvivexPhoneApplication extends Application
    implements GeneratedComponentManager {
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs when the manager first needs the component, giving the builder this application as
      // its context module.
      return ComponentBuilderFactory.getBuilder().setModule(new ApplicationContextModule(Hilt_MelvivexPhoneApplication.this)).build();
    }
  });

  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((MelvivexPhoneApplication_GeneratedInjector) generatedComponent()).injectMelvivexPhoneApplication((MelvivexPhoneApplication) Identity2.passThrough(this));
    }
  }

  private boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    com.dynatrace.android.callback.a_2.u(this);
    // Runs before super.onCreate; the injected flag makes any further inject call a no-op.
    inject();
    super.onCreate();
  }
}
