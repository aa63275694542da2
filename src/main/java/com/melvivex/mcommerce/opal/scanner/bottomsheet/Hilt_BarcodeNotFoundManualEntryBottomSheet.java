/*
 * Connects BarcodeNotFoundManualEntryBottomSheet to Dagger Hilt. When the fragment attaches, the
 * host context is wrapped, a single FragmentComponentManager is created on demand, and its
 * component, cast to the matching injector, fills the subclass's fields once. Later getContext
 * calls and layout inflation use component-aware wrappers, and ViewModels come from Hilt's
 * fragment factory layered over the default one. Nothing injected can be used before onAttach.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_BarcodeNotFoundManualEntryBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so a thread that skips the lock in componentManager still sees a completely
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Copied from the GetContext-fix flag when the wrapper is first created; if true, getContext
   * returns the cached wrapper even once the fragment has no base context.
   */
  private boolean contextInitialized = false;

  private final Object componentManagerLock = new Object();

  Hilt_BarcodeNotFoundManualEntryBottomSheet() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the fast path avoids synchronisation after creation, and the inner
    // re-check keeps two threads from building separate managers.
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
    // For example, before the first attach super.getContext() is null and contextInitialized is
    // false, so this returns null instead of building a wrapper around nothing.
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
    // Marking injected first makes repeat calls from either onAttach overload a no-op for this
    // instance.
    if (!injected) {
      injected = true;
      ((BarcodeNotFoundManualEntryBottomSheet_GeneratedInjector) generatedComponent()).injectBarcodeNotFoundManualEntryBottomSheet((BarcodeNotFoundManualEntryBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Wraps the inflater so views it inflates see a context that leads back to this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes only if no wrapper exists yet or the wrapper's activity matches the new one;
    // reattaching to a different activity would leave stale bindings.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
