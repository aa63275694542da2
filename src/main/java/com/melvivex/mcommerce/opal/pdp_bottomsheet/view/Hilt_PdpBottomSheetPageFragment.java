package com.melvivex.mcommerce.opal.pdp_bottomsheet.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import app.fragments.a_2;

import vj.f;

import app.di4.c_2;
import app.di4.d;
import app.di4.e;

/**
 * Injection base for the page fragment. inject casts e.a(this) to PdpBottomSheetPageFragment, so
 * only that subclass fits.
 */
public abstract class Hilt_PdpBottomSheetPageFragment extends BaseFragment implements c_2 {
  private boolean contextInitialized;

  private ContextWrapper contextWrapper;

  private volatile f cachedComponentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  public Hilt_PdpBottomSheetPageFragment() {
    contextInitialized = false;
    injected = false;
  }

  /**
   * Double-checked locking on a volatile field creates the component manager at most once, even
   * across threads.
   */
  public final f componentManager() {
    if (cachedComponentManager == null) {
      synchronized(componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  protected f createComponentManager() {
    return new f(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = f.b(super.getContext(), this);
      contextInitialized = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, with nothing initialized yet, this returns null instead of building a wrapper
    // around a missing context.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return uj.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag makes injection run once, although both onAttach overloads call it.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      PdpBottomSheetPageFragment_GeneratedInjector injector = ((PdpBottomSheetPageFragment_GeneratedInjector) generatedComponent());
      injector.injectPdpBottomSheetPageFragment((PdpBottomSheetPageFragment) e.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context wrapper is set up before injecting. Both calls are idempotent, so a second
    // attach callback changes nothing.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(f.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // True on first attach, when no wrapper exists yet. Later attaches must match what f.d returns
    // for the stored wrapper.
    d.c(
            contextWrapper == null || f.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
