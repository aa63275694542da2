/*
 * Adds Dagger Hilt injection to ManualEnterScannerBottomSheet on top of its bottom-sheet base
 * class. onAttach wraps the host context, creates the FragmentComponentManager lazily, and injects
 * the subclass through ManualEnterScannerBottomSheet_GeneratedInjector at most once per instance.
 * The wrapped context is what getContext returns and what onGetLayoutInflater clones into, and
 * ViewModel creation is delegated to Hilt's fragment factory. Subclass code may rely on injected
 * fields only after attach.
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

public abstract class Hilt_ManualEnterScannerBottomSheet extends MelvivexBaseBottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Volatile is needed because componentManager reads this field outside the lock on its fast
   * path.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Receives the GetContext-fix flag at wrapper creation; true keeps getContext answering with the
   * wrapper after the underlying context goes null.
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
    // Checked twice: the first read avoids locking once set, the second under the lock prevents a
    // duplicate manager when two threads race.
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
    // Returning null here mirrors the base fragment before attach; once contextInitialized is
    // true, the cached wrapper is returned instead.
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
    // Because injected flips before the injector call, the two onAttach overloads cannot inject
    // the same fragment twice.
    if (!injected) {
      injected = true;
      ((ManualEnterScannerBottomSheet_GeneratedInjector) generatedComponent()).injectManualEnterScannerBottomSheet((ManualEnterScannerBottomSheet) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater carries a component-aware wrapper so views it creates can be injected
    // from this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Rejects attaching to a second activity while a wrapper from the first is still cached.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
