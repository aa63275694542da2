/*
 * Base for the chat bottom sheet that hooks dependency injection into the fragment's attach
 * lifecycle. A lazily built component manager yields the generated component, which inject() casts
 * to the fragment's injector and runs at most once. The context, the layout inflater and the
 * default view model factory are all routed through this component.
 */
package com.melvivex.mcommerce.opal.ai_chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.di4.ComponentProvider;
import app.di4.Identity2;
import app.di4.Preconditions2;
import app.fragments.FragmentContextFixFlags;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ChatBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager  {
  /**
   * Wrapped host context, built once on first need and then reused; onAttach(Activity) checks that
   * it still belongs to the same activity.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile, so the double-checked locking in getComponentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so repeated attach callbacks never inject twice.
   */
  private boolean injected = false;

  Hilt_ChatBottomSheetFragment() {
  }

  Hilt_ChatBottomSheetFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager()  {
    return getComponentManager();
  }

  protected FragmentComponentManager createComponentManager()  {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent()  {
    return getComponentManager().generatedComponent();
  }

  /**
   * Returns null while the fragment is detached, unless the fix flag is disabled; otherwise it
   * hands back the wrapped context, not the raw one.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ChatBottomSheetFragment_GeneratedInjector) generatedComponent()).injectChatBottomSheetFragment((ChatBottomSheetFragment) Identity2.passThrough(this));
    }
  }

  /**
   * Builds the wrapped context before injecting; both attach overloads call inject(), and the
   * injected flag makes the second call do nothing.
   */
  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  /**
   * Clones the inflater with a wrapper context, so views inflated for this fragment see the
   * fragment's component context.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Rejects reattachment to a different activity: the wrapper from the first attach is kept, so a
   * retained fragment would otherwise hold a stale activity.
   */
  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = componentContext;
    Preconditions2.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
