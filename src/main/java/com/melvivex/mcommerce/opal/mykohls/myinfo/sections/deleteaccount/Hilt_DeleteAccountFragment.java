/*
 * Wires DeleteAccountFragment into Hilt through a FragmentComponentManager; the cast of this in
 * inject requires the concrete fragment to extend this class. On attach it first wraps the host
 * context, then casts the lazily built component to DeleteAccountFragment_GeneratedInjector and
 * injects the fragment once. getContext and onGetLayoutInflater hand out wrapped contexts instead
 * of the plain one. The default ViewModel factory is routed through Hilt's fragment factory, and
 * attaching to a second, different activity fails a state check.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.deleteaccount;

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
import app.di4.Preconditions2;
import app.di4.Identity2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_DeleteAccountFragment extends BaseFragment implements GeneratedComponentManager {

    // ContextWrapper for this.getContext()

    private ContextWrapper contextWrapper;

    /**
     * Set together with contextWrapper; when true, getContext keeps returning the stored wrapper
     * even after the base context is gone.
     */
    private boolean hasParentContext = false;

    /**
     * Volatile so the unlocked read in componentManager sees a fully built manager from any
     * thread.
     */
    private volatile FragmentComponentManager componentManagerInstance ;

    private final Object componentLock = new Object();

    /**
     * Set before injecting, so repeated onAttach calls inject only once and a failed injection is
     * not retried.
     */
    private boolean injected = false;

    /**
     * Runs only while contextWrapper is null, so the wrapper and flag captured on the first call
     * are kept for the fragment's life.
     */
    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * The outer check skips locking once built; the inner check under componentLock stops two
     * threads from both creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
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
        // Example: after detach super.getContext() is null; with hasParentContext false this
        // returns null, with true the wrapper from attach.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((DeleteAccountFragment_GeneratedInjector) generatedComponent()).injectDeleteAccountFragment((DeleteAccountFragment) Identity2.passThrough(this));
        }
    }


    @Override
    public void onAttach(Context context) {
        // The base attach runs first so super.getContext() is set before the wrapper is built from
        // it.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if a wrapper exists for another activity, since the wrapper is never rebuilt and
        // inject never runs twice.
        Preconditions2.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

}
