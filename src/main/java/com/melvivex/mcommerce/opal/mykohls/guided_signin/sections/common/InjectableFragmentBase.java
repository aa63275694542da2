/*
 * Base fragment that makes its subclasses Hilt-injectable. It lazily owns a
 * FragmentComponentManager and exposes that manager's component through generatedComponent(). On
 * attach it builds a context wrapper once and injects the fragment as a GuidedSignInBaseFragment.
 * getContext, the layout inflater and the default ViewModel factory all route through Hilt's
 * fragment support, so lookups made from the fragment resolve against its component. Subclasses
 * can replace createComponentManager or override inject, but onAttach fixes the order: the
 * androidx attach first, then the wrapper, then injection.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragmentBase extends Fragment implements GeneratedComponentManager {
    private boolean getContextDisabled;

    /**
     * Volatile so that the unlocked first null check in componentManager() sees a fully published
     * manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards inject(), so when both attach overloads run, only the first call injects.
     */
    private boolean injected = false;

    private ContextWrapper componentContext;

    /**
     * Package-private, so only classes in this package can extend it directly.
     */
    InjectableFragmentBase() {

    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextDisabled = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (componentManager == null) {
            // Double-checked locking: only the first caller that finds null under the lock creates
            // the manager, and later callers return the field without locking.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook, called at most once per instance by componentManager().
     */
    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !getContextDisabled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the default androidx factory into Hilt's fragment factory, so ViewModels
        // requested from this fragment go through Hilt while the default factory stays available
        // to it.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            GuidedSignInBaseFragment_GeneratedInjector injector = (GuidedSignInBaseFragment_GeneratedInjector) generatedComponent();
            injector.injectGuidedSignInBaseFragment((GuidedSignInBaseFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) calls onAttach(Activity) when the host is an
        // activity, so both overloads can run for one attach. The injected flag turns the second
        // inject() into a no-op.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // The fragment must not be attached again to a different activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On first attach the wrapper is still null, because getContext before attach returns
        // early, so the check passes. Once set, the wrapper is never cleared, which ties the
        // fragment to its first activity.
        Preconditions.checkState(
                componentContext == null
                        || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeComponentContext();
        inject();
    }

}
