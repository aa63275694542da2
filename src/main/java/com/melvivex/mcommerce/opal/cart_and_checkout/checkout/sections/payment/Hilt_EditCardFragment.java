/*
 * Base for EditCardFragment that connects it to a Hilt fragment component. When the fragment
 * attaches, it wraps the host context, lazily creates a FragmentComponentManager, and injects
 * dependencies at most once through EditCardFragment_GeneratedInjector. The attach steps must run
 * in a fixed order: initializeComponentContext first, then inject, which resolves the component
 * through componentManager. getContext and onGetLayoutInflater return wrapped contexts.
 * getDefaultViewModelProviderFactory wraps the superclass factory in Hilt's fragment factory.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment;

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

public abstract class Hilt_EditCardFragment extends BaseFragment implements
     GeneratedComponentManager {
   /**
    * Null until the first attach; it is set once and then reused by getContext.
    */
   private ContextWrapper contextWrapper;

   /**
    * Volatile so that threads reading it outside the lock see a fully built manager.
    */
   private volatile FragmentComponentManager cachedComponentManager;

   private boolean contextFixDisabled = false;

   private final Object componentManagerLock = new Object();

   private boolean injected = false;

  /**
   * The null check makes repeated attach calls keep the first wrapper and flag.
   */
  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentContextFixFlags.isFragmentContextFixDisabled(
          super.getContext());
    }
  }

  /**
   * Double-checked locking: the synchronized recheck means createComponentManager runs at most
   * once, even when threads race.
   */
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      synchronized (componentManagerLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates the component manager. This method can be overridden by sub-classes to create an
   * alternative component.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** @return the generated component. */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, or after detach, the host context is null, so this returns null unless the
    // fix flag is disabled.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this fragment's dependencies, at most once.
   */
  protected void inject() {
    // Marking the fragment injected first means a second onAttach overload skips injection.
    if (!injected) {
      injected = true;
      ((EditCardFragment_GeneratedInjector) generatedComponent()).injectEditCardFragment(
          (EditCardFragment) UnsafeCasts.unsafeCast(this));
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
    // Inflated views get a context wrapped for this fragment rather than the raw host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Rejects a re-attach to a different activity than the one the existing wrapper belongs to.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
