/*
 * Hilt base for the coupons-and-cash activity: it lazily creates one ActivityComponentManager,
 * injects the activity once when a context becomes available, and routes default view model
 * creation through Hilt's factory. The same manager is used by generatedComponent, onCreate and
 * onDestroy, and the injected flag stops any repeat injection.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.core.view.activity.BaseComposeActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ApplyCouponsAndMelvivexCashActivity extends BaseComposeActivity
    implements GeneratedComponentManager {
  /**
   * Volatile so the unsynchronized null test in componentManager sees a fully built manager from
   * any thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  Hilt_ApplyCouponsAndMelvivexCashActivity() {
    // Injection happens in the context-available callback, not in the constructor itself.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initializeComponent() {
    // Called only for its side effect; the returned holder is discarded, and onDestroy later
    // clears the same holder.
    componentManager().getSavedStateHandleHolder();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory so Hilt's activity factory is used, with the superclass factory
    // passed in as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initializeComponent();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    componentManager().getSavedStateHandleHolder().clear();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ApplyCouponsAndMelvivexCashActivity_GeneratedInjector) generatedComponent()).injectApplyCouponsAndMelvivexCashActivity(((ApplyCouponsAndMelvivexCashActivity) Identity2.passThrough(this)));
    }
  }
}
