/*
 * Hilt base for a page fragment that extends the app's BaseFragment. Attaching creates a
 * component-aware context wrapper and then performs one-time field injection through the generated
 * injector. The component manager is built lazily, guarded by a lock, and shared by
 * generatedComponent and inject. Context lookups, the layout inflater and the default ViewModel
 * factory are routed through this fragment's component.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.view;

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

public abstract class Hilt_PdpBottomSheetPageFragment extends BaseFragment implements GeneratedComponentManager {
  private boolean contextInitialized;

  private ContextWrapper contextWrapper;

  /**
   * Read without locking in componentManager; volatile makes a fully published manager visible to
   * other threads.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  public Hilt_PdpBottomSheetPageFragment() {
    contextInitialized = false;
    injected = false;
  }

  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized(componentLock) {
        // Checked again under the lock, so a race between threads still yields exactly one
        // manager.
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
      // Set from the fix flag, not from wrapper creation. When it is true, getContext returns the
      // wrapper even with no superclass context.
      contextInitialized = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Yields null only when the fragment has no context and the flag is false. Any other call
    // creates the wrapper once and returns it.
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
      // Marked before the injector runs, so the two onAttach overloads together inject only once.
      injected = true;
      PdpBottomSheetPageFragment_GeneratedInjector injector = ((PdpBottomSheetPageFragment_GeneratedInjector) generatedComponent());
      injector.injectPdpBottomSheetPageFragment((PdpBottomSheetPageFragment) UnsafeCasts.unsafeCast(this));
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
    // Views inflated through this clone see a wrapper that leads back to the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The wrapper is never reset, so attaching to another activity throws rather than reuse the
    // old wrapper.
    Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
