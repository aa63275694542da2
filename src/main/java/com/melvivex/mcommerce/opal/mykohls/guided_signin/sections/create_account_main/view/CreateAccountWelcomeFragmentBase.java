/*
 * Injects a CreateAccountWelcomeFragment with Hilt by placing a fragment-scoped ContextWrapper
 * over the host context and running its injector a single time. Attachment drives the setup: the
 * wrapper is made lazily and injection runs straight after. getContext and the layout inflater
 * return wrapped contexts, so lookups and inflated views resolve through the fragment's component.
 * The wrapper and the injected flag are shared by both onAttach overloads, which makes a double
 * call during attach harmless.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInBaseFragment;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CreateAccountWelcomeFragmentBase extends GuidedSignInBaseFragment {
    private ContextWrapper componentContext;
    private boolean getContextDisabled;
    private boolean injected = false;

    /**
     * After the first call the wrapper and flag never change; that first call always sees the
     * attached base context, because the callers ensure it.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextDisabled = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override public Context getContext() {
        // Null before attach unless getContextDisabled was already set by initialization.
        if (super.getContext() == null && !getContextDisabled) {
            return null;
        }
        // A null base context only gets this far with the flag on, so the wrapper from the earlier
        // attach is returned instead of null.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag flips before the injector runs, so injection happens at most once per
            // instance and is not retried after a failure.
            injected = true;
            // Requires the instance to be a CreateAccountWelcomeFragment backed by a component
            // manager; otherwise a cast throws ClassCastException.
            CreateAccountWelcomeFragment_GeneratedInjector injector = ((CreateAccountWelcomeFragment_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectCreateAccountWelcomeFragment((CreateAccountWelcomeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper comes before injection here and in the Activity overload alike.
        initializeComponentContext();
        inject();
    }

    @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the inflater on every call, so inflated views get the fragment-scoped context
        // rather than the bare activity.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // The fragment must not be attached again to a different activity
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Succeeds on the first attach, when the wrapper is null, or on the same activity; a
        // recreated activity attaching this instance again throws IllegalStateException.
        Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
