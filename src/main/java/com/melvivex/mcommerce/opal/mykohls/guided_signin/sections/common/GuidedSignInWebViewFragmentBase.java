/*
 * Adds Hilt injection to a GuidedSignInWebViewFragment by wrapping the host context in a
 * fragment-scoped ContextWrapper and running its injector once. Both attach callbacks build the
 * wrapper lazily and then inject. getContext and the layout inflater hand out wrapped contexts so
 * that lookups reach the fragment's component. The wrapper and the injected flag are shared by
 * both onAttach overloads, so a repeated attach does no work twice.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GuidedSignInWebViewFragmentBase extends GuidedSignInBaseFragment {
    private ContextWrapper componentContext;
    private boolean getContextDisabled;
    private boolean injected = false;

    /**
     * Only the first call does anything, and it always sees a non-null super.getContext(): the
     * attach callbacks call super first, and getContext calls this only when the base context is
     * present or the wrapper already exists.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextDisabled = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override public Context getContext() {
        // Returns null before attach unless getContextDisabled was set by an earlier
        // initialization.
        if (super.getContext() == null && !getContextDisabled) {
            return null;
        }
        // The flag is only set together with the wrapper, so after detach with the flag on, this
        // keeps returning the old wrapper instead of null.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so the second onAttach overload skips injection;
            // if injection throws, it is not retried.
            injected = true;
            // Casts this to the component manager, takes its component as this injector, then
            // casts this to the concrete fragment; any other runtime class fails with
            // ClassCastException.
            GuidedSignInWebViewFragment_GeneratedInjector injector = ((GuidedSignInWebViewFragment_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectGuidedSignInWebViewFragment((GuidedSignInWebViewFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the inflater anew, so views inflated through it see the fragment-scoped
        // context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // The fragment must not be attached again to a different activity
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach, when there is no wrapper yet, or when the wrapper's activity is
        // this same activity; a fragment kept across activity recreation and attached to the new
        // instance throws IllegalStateException.
        Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
