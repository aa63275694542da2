/*
 * Wires ScannerBottomSheet, which sits on BaseFragment, into Dagger Hilt. Attaching wraps the host
 * context, creates the FragmentComponentManager lazily, and injects the subclass through
 * ScannerBottomSheet_GeneratedInjector no more than once. The wrapper is reused by getContext and
 * by onGetLayoutInflater, and ViewModels are obtained via Hilt's fragment factory layered over the
 * default one. Injected fields are valid only after onAttach.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_ScannerBottomSheet extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so other threads reading it without the lock in componentManager get a fully
   * initialised manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Captures the GetContext-fix flag at wrapper creation; when true, getContext keeps returning
   * the cached wrapper even without a base context.
   */
  private boolean contextInitialized = false;

  private final Object componentManagerLock = new Object();

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: a cheap unsynchronised read after creation, and a re-check under the
    // lock so racing threads share one manager.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null comes back when there is no base context and the fix flag has not marked the wrapper as
    // usable, e.g. before onAttach.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  protected void inject() {
    // The flag flips first, so a second attach or the other onAttach overload skips injection.
    if (!injected) {
      injected = true;
      ((ScannerBottomSheet_GeneratedInjector) generatedComponent()).injectScannerBottomSheet((ScannerBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater uses a fragment-bound wrapper so views inflated here can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Allows a wrapper only for the same activity; attaching to another one fails rather than
    // keeping stale bindings.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
