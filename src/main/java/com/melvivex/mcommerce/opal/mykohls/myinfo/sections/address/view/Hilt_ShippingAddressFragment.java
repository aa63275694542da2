/*
 * Connects ShippingAddressFragment to Hilt by wrapping its context and passing the fragment to its
 * component for field injection. On attach, the first call builds a context wrapper from the host
 * context and reads the context-fix flag. Then inject() casts the lazily created component to
 * ShippingAddressFragment_GeneratedInjector and injects the fragment once. getContext, the layout
 * inflater and the default view model factory all route through Hilt, so views and view models see
 * the fragment's component.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;
import dagger.hilt.internal.Preconditions;

/** Hilt Fragment. */
public abstract class Hilt_ShippingAddressFragment extends BaseFragment implements GeneratedComponentManager {
  // ContextWrapper cache for the get context method
  private ContextWrapper contextWrapper;

  // Component holder cache
  private volatile FragmentComponentManager cachedComponentManager;

  // Whether getContext() may still return the wrapper when the fragment has no context.
  private boolean disableGetContextFix = false;

  /**
   * Taken only while componentManager() creates the manager, so creation happens at most once.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(), and this flag stops the fields from being injected
   * twice.
   */
  private boolean injected = false;

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and later calls reuse it, which is why
    // onAttach(Activity) checks that the activity has not changed.
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  /** Lazily creates the component manager, double-checked under a lock. */
  public final FragmentComponentManager componentManager() {
    // The volatile read skips the lock once the manager exists, and the repeated check inside the
    // lock keeps two threads from both creating one.
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /** Creates the component manager. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** Returns the component held by the component manager. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Until the first attach sets the flag it stays false, so a fragment with no host context gets
    // null here instead of a new wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the inherited factory to Hilt's fragment factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so an exception from the cast or the injector leaves it true and
      // injection does not run again.
      injected = true;
      // Throws ClassCastException if the fragment's component does not implement
      // ShippingAddressFragment_GeneratedInjector.
      ShippingAddressFragment_GeneratedInjector fragmentComponent = ((ShippingAddressFragment_GeneratedInjector) generatedComponent());
      // This fragment is passed on as the concrete fragment type.
      fragmentComponent.injectShippingAddressFragment((ShippingAddressFragment) Identity2.passThrough(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so that the host context the wrapper is built from is already set.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater parentInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the parent inflater around a wrapper tied to this fragment, so views inflated through
    // it get the fragment's component context.
    return parentInflater.cloneInContext(FragmentComponentManager.createContextWrapper(parentInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A wrapper built earlier must belong to the same activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    // Mirrors onAttach(Context), and both steps do nothing if that overload has already run.
    initializeComponentContext();
    inject();
  }
}
