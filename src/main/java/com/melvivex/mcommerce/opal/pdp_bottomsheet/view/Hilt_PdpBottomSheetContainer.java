/*
 * Base for a bottom-sheet dialog fragment that gets its dependencies through Hilt. When attached,
 * it builds a context wrapper tied to this fragment's component. It then injects the subclass
 * once, through the generated injector interface. The component manager is created lazily under
 * double-checked locking. getContext, the layout inflater and the default ViewModel factory are
 * all wrapped, so views and ViewModels can reach the fragment's component.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PdpBottomSheetContainer extends BottomSheetDialogFragment implements GeneratedComponentManager {
  private boolean contextInitialized;

  private ContextWrapper contextWrapper;

  /**
   * Volatile, so the unlocked first read in componentManager sees a fully built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  Hilt_PdpBottomSheetContainer() {
    contextInitialized = false;
    injected = false;
  }

  public final FragmentComponentManager componentManager() {
    // The second null check inside the lock stops two threads from each creating a manager.
    if (cachedComponentManager == null) {
      synchronized(componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // This flag comes from the context-fix check, not from building the wrapper. When it is
      // true, getContext keeps returning the wrapper even while the superclass context is null.
      contextInitialized = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null before attach, and after detach when the flag is false. Otherwise it builds the
    // wrapper on first use and reuses it afterwards.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so the second onAttach overload does not inject again.
      injected = true;
      PdpBottomSheetContainer_GeneratedInjector injector = ((PdpBottomSheetContainer_GeneratedInjector) generatedComponent());
      injector.injectPdpBottomSheetContainer((PdpBottomSheetContainer) UnsafeCasts.unsafeCast(this));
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
    // The cloned inflater carries a component-aware wrapper, so inflated views can be injected.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper survives re-attachment. Attaching to a different activity therefore fails here
    // instead of keeping a wrapper built on the old one.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
