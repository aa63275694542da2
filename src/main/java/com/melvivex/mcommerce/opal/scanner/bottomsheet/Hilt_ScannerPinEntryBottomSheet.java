/*
 * Provides Dagger Hilt injection for ScannerPinEntryBottomSheet. The first onAttach wraps the host
 * context and triggers lazy creation of a FragmentComponentManager, whose component, cast to
 * ScannerPinEntryBottomSheet_GeneratedInjector, injects the subclass once. Afterwards getContext
 * returns that wrapper, inflaters are cloned into component-aware wrappers, and ViewModels come
 * from Hilt's fragment factory. Code in the subclass must not touch injected fields before attach.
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

public abstract class Hilt_ScannerPinEntryBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile because componentManager reads it outside the synchronized block; this makes the
   * lazily built manager visible safely across threads.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Takes the GetContext-fix flag when the wrapper is built; when true, getContext keeps answering
   * with the wrapper after the fragment detaches.
   */
  private boolean contextInitialized = false;

  private final Object componentManagerLock = new Object();

  Hilt_ScannerPinEntryBottomSheet() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked test skips locking once a manager exists; the repeat test inside the lock stops
    // a second thread from creating another.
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
    // For example, after detach with contextInitialized false, super.getContext() is null and this
    // returns null as well.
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
    // Flipping injected before calling the injector keeps both onAttach overloads from injecting
    // this instance twice.
    if (!injected) {
      injected = true;
      ((ScannerPinEntryBottomSheet_GeneratedInjector) generatedComponent()).injectScannerPinEntryBottomSheet((ScannerPinEntryBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context wrapper bound to this fragment, so they can be injected from
    // its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the cached wrapper's activity differs from the new one, so a retained fragment
    // cannot carry bindings to an old activity.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
