/*
 * Lazily builds one component manager under a lock, and builds one context wrapper on the first
 * attach or on the first getContext call that has a host; both are then reused. Both attach
 * overloads run wrapper setup and then inject, and the injected flag stops the second overload
 * from injecting again. The Activity overload also throws if a wrapper already exists and the
 * fragment is being attached to a different activity. getContext and onGetLayoutInflater hand out
 * wrapped contexts in place of the raw host context.
 */
package com.melvivex.mcommerce.opal.mykohls.views;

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

/**
 * Base for MyMelvivexPageFragment that supplies its component, context and layout inflater. Injection
 * runs from onAttach, so injected members exist only after attach.
 */
public abstract class Hilt_MyMelvivexPageFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * volatile so that the unlocked first null check in componentManager() sees a fully built
     * instance.
     */
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper componentContext;
    /**
     * Written only alongside componentContext. When true, getContext returns the cached wrapper
     * even once the host context is gone.
     */
    private boolean contextInitialized = false;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * The null check makes this idempotent: the first host context wins, and later calls keep that
     * wrapper.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is still null, so
     * concurrent first calls create one instance.
     */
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

    /**
     * Called at most once per fragment, through componentManager(); a subclass may override it to
     * supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before attach, super.getContext() is null and the flag is false, so null is
        // returned and no wrapper is built.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the base default factory through as the fallback instead of discarding it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // Guarded so that the two attach overloads, which both call this, inject only once between
        // them; a throwing injection is not retried.
        if (!injected) {
            injected = true;
            ((MyMelvivexPageFragment_GeneratedInjector) generatedComponent())
                    .injectMyMelvivexPageFragment((MyMelvivexPageFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before inject, matching the order used in the Activity overload.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper around itself, so layouts inflated here see a
        // context tied to this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Check if componentContext was created from different parent context
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        // Reached only after the check: a first attach has no wrapper yet, and a repeat attach
        // from the same activity reuses the existing one.
        initializeComponentContext();
        inject();
    }
}
