/*
 * Gives a bottom sheet dialog fragment Hilt injection. On attach it wraps the host context, then
 * takes the generated component from a lazily built component manager and has it inject the
 * concrete GoToCartBottomSheetDialogFragment. getContext and onGetLayoutInflater hand out wrapped
 * contexts, so lookups and inflated views resolve through Hilt. The default ViewModel factory is
 * routed through Hilt's fragment factory, and the injected flag limits injection to the first
 * attach.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.fragments.FragmentContextFixFlags;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GoToCartBottomSheetBase extends BottomSheetDialogFragment
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Built on first need from the base context and then reused for the fragment's life.
     */
    private ContextWrapper contextWrapper;

    private boolean isInjectedContext = false;

    /**
     * Volatile so that other threads see a fully built manager once double-checked locking has
     * stored it.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();

    /**
     * Package-private, so only classes in this package can extend this base.
     */
    GoToCartBottomSheetBase() {
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            // The fix flag is read here together with the wrapper's creation and later decides
            // what getContext returns after detach.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isInjectedContext = FragmentContextFixFlags.isFragmentContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Called from componentManager only while no manager is stored; subclasses can override it to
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
        // After detach super.getContext() is null. Null is then returned unless the recorded
        // fix-disabled flag was true, in which case the existing wrapper is returned.
        if (super.getContext() == null && !isInjectedContext) {
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the default factory to fall back on for ViewModels it
        // does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    /**
     * The cast expects the runtime object to be a GoToCartBottomSheetDialogFragment, which the
     * generated injector takes as its target.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((GoToCartBottomSheetDialogFragment_GeneratedInjector) generatedComponent())
                    .injectGoToCartBottomSheetDialogFragment(((GoToCartBottomSheetDialogFragment) UnsafeCasts.unsafeCast(
                            this)));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper that already exists must belong to the same activity, because the wrapper and
        // everything injected are tied to the first attach.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initializeComponentContext();
        inject();
    }

    /**
     * Follows the same wrap-then-inject order as the Activity overload, but without the activity
     * check.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @NonNull
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater over a Hilt context wrapper, so views inflated for this fragment see
        // its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
