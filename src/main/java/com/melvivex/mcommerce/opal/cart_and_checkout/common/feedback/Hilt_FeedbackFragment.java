/*
 * Hilt base for the feedback fragment: it wraps the fragment's context and layout inflater in
 * component-aware wrappers, lazily builds one FragmentComponentManager, and injects the fragment
 * once on attach. initializeComponentContext must run before getContext can return a wrapper. Both
 * onAttach overloads call it and then inject, so the wrapper and the injected flag end up set
 * whichever overload runs.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.framework.view.fragment.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;
import app.di4.Preconditions2;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_FeedbackFragment extends BaseFragment implements GeneratedComponentManager {
  /**
   * Created once by initializeComponentContext and never replaced, so a later attach reuses it.
   */
  private ContextWrapper contextWrapper;

  private boolean contextInitialized = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected;

  private void initializeComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the same base context as the wrapper; when true, getContext keeps returning the
      // wrapper even after super.getContext() turns null.
      contextInitialized = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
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
    // Example: before any attach, super.getContext() is null and contextInitialized is false, so
    // null is returned and no wrapper is built.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    initializeComponentContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeedbackFragment_GeneratedInjector) generatedComponent()).injectFeedbackFragment(((FeedbackFragment) Identity2.passThrough(this)));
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
    // Builds a wrapper from the inflater rather than reusing the cached contextWrapper, so each
    // call returns a new cloned inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when contextWrapper is null, or on a re-attach to the same
    // activity; a different activity fails this check.
    Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
