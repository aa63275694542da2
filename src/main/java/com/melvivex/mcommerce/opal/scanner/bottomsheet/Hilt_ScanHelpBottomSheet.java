/*
 * Gives ScanHelpBottomSheet Dagger Hilt injection. During onAttach the base context is wrapped
 * once, a FragmentComponentManager is built the first time it is needed, and the component, cast
 * to ScanHelpBottomSheet_GeneratedInjector, injects the subclass a single time. getContext, the
 * layout inflater and the default ViewModel factory all go through Hilt so that anything created
 * from them shares this fragment's component. Call order matters: fields are injected only after
 * attach.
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

public abstract class Hilt_ScanHelpBottomSheet extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile so the lock-free read in componentManager never observes a half-built manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Set from the GetContext-fix flag when the wrapper is made; true means getContext still returns
   * the wrapper after detach.
   */
  private boolean contextInitialized = false;

  private final Object componentManagerLock = new Object();

  Hilt_ScanHelpBottomSheet() {
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // The outer check avoids the lock on every call; the inner one ensures only the first thread
    // into the lock creates the manager.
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
    // Gives null before the first attach, and after detach unless the fix flag set
    // contextInitialized to true.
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
    // Setting the flag first guards against double injection when both onAttach overloads fire.
    if (!injected) {
      injected = true;
      ((ScanHelpBottomSheet_GeneratedInjector) generatedComponent()).injectScanHelpBottomSheet((ScanHelpBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // Uses a wrapper tied to this fragment so inflated views resolve to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws if a cached wrapper belongs to a different activity, since reusing it would bind to
    // the old host.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
