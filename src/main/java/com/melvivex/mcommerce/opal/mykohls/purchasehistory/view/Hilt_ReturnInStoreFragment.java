/*
 * Connects the return-in-store fragment to Hilt. Each onAttach overload wraps the host context and
 * then calls inject(). inject() obtains the component through a lazily created
 * FragmentComponentManager and passes the fragment to ReturnInStoreFragment_GeneratedInjector.
 * getContext() and onGetLayoutInflater() return wrapped contexts instead of the raw host context,
 * and the default ViewModel factory goes through Hilt's fragment factory.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ReturnInStoreFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * The ContextWrapper for the component.
   */
  private ContextWrapper componentContext;

  /**
   * The cached component manager for the fragment's Hilt component.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Whether getContext() builds the component context even when the fragment has no context.
   */
  private boolean contextInitialized = false;

  private final Object componentLock = new Object();

  /**
   * Does nothing once componentContext exists. The wrapper and flag from the first call therefore
   * persist, even if the base context changes later.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  /**
   * The volatile read skips locking after creation, and the second null check under componentLock
   * guarantees a single manager when threads race on the first call.
   */
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager. This method can be overridden to
   * change the behavior of this component manager's component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When there is no base context, the stored flag decides the result. If it is false the method
    // returns null; if it is true, the wrapper is built or reused and returned.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }

    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Ensures field injection happens only once for each instance, because both onAttach overloads
   * call inject().
   */
  private boolean injected = false;

  /**
   * The casts assume the instance is a ReturnInStoreFragment and the component implements its
   * injector interface. If either assumption fails, a ClassCastException is thrown.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((ReturnInStoreFragment_GeneratedInjector) generatedComponent())
          .injectReturnInStoreFragment((ReturnInStoreFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    // This overload can run in the same attach as the Context one, so the following wrapper setup
    // and injection calls rely on their own guards against repeating.
    super.onAttach(activity);
    // Rejects a re-attach to a different activity than the one the component context was built for.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
