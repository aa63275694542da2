/*
 * Hilt base class for MelvivexSplashScreen, a FragmentActivity, that provides its generated
 * component and injects the splash screen once its context is available. One
 * ActivityComponentManager per instance is created on first use and shared by injection,
 * generatedComponent and onDestroy. ViewModel creation goes through Hilt's activity factory, which
 * wraps the default factory.
 */
package com.melvivex.mcommerce.opal.framework.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_MelvivexSplashScreen extends FragmentActivity implements
        GeneratedComponentManager {
  /**
   * Read without the lock by getComponentManager; volatile makes the published instance visible to
   * every thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Becomes true on the first injectActivity call and stays true, so later calls are ignored.
   */
  private boolean injected = false;

  Hilt_MelvivexSplashScreen() {
    // The listener fires once the activity has a context, which makes injection happen during
    // creation without the subclass calling it.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void inject() {
    // Touches the saved-state holder so it exists for this activity after super.onCreate.
    getComponentManager().getSavedStateHandleHolder();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    // The manager is built at most once: the inner check runs under componentLock, so a racing
    // thread sees the instance built first.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ActivityComponentManager. Override to provide a custom
   * {@link ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Marked before the injector runs, so re-entry cannot inject twice.
      injected = true;
      // generatedComponent is cast to this screen's injector interface, and the activity is passed
      // through Identity2 before injection.
      MelvivexSplashScreen_GeneratedInjector injector = ((MelvivexSplashScreen_GeneratedInjector) generatedComponent());
      MelvivexSplashScreen activity = (MelvivexSplashScreen) Identity2.passThrough(this);
      injector.injectMelvivexSplashScreen(activity);
      
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    inject();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Clears the saved-state holder once destruction has run in the superclass.
    getComponentManager().getSavedStateHandleHolder().clear();
  }
}
