/*
 * Sets up Dagger Hilt dependency injection for the shipping and pickup options screen. The
 * constructor registers a listener that injects the activity once a context is available, which
 * happens during super.onCreate. After that, onCreate gives the saved-state holder its view-model
 * creation extras, and onDestroy clears the holder. One lazily created component manager is shared
 * by injection, generatedComponent and the view-model factory.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.core.view.activity.BaseComposeActivity;

import app.di4.Identity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ShippingAndPickupOptionsActivity extends BaseComposeActivity implements GeneratedComponentManager {
  /**
   * Volatile so the double-checked locking in getComponentManager shows other threads a fully
   * built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to a single run even if the context listener fires more than once.
   */
  private boolean injected = false;

  Hilt_ShippingAndPickupOptionsActivity() {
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

  private void initComponent() {
    SavedStateHandleHolder holder = getComponentManager().getSavedStateHandleHolder();
    // Extras are set only when the holder is invalid, so a holder that already has extras keeps
    // them.
    if (holder.isInvalid()) {
      holder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent()  {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt can build its view models and pass other view models to
    // the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check, inside the lock, stops two racing threads from each creating a
        // manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager()  {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getComponentManager().getSavedStateHandleHolder().clear();
  }

  protected void injectActivity() {
    if (!injected) {
      // The flag is set before the inject call, so a nested call during injection does nothing.
      injected = true;
      ((ShippingAndPickupOptionsActivity_GeneratedInjector) generatedComponent()).injectShippingAndPickupOptionsActivity((ShippingAndPickupOptionsActivity) Identity2.passThrough(this));
    }
  }
}
