/*
 * Provides an activity base that injects the MyMelvivexPageActivity subclass and routes ViewModel
 * creation through Hilt's activity ViewModel factory. Injection, generatedComponent and the
 * lifecycle hooks all share one lazily built ActivityComponentManager. In onCreate, the manager's
 * saved-state holder receives the default ViewModel creation extras if it reports invalid. In
 * onDestroy, that holder is cleared.
 */
package com.melvivex.mcommerce.opal.mykohls.views;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.melvivex.mcommerce.opal.core.view.activity.BaseComposeActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for MyMelvivexPageActivity. Injection is tied to context availability rather than to onCreate.
 */
public abstract class Hilt_MyMelvivexPageActivity extends BaseComposeActivity implements GeneratedComponentManager {
    /**
     * Volatile so the double-checked locking in getComponentManager gives other threads a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps inject to a single run even if the context-available callback fires more than once.
     */
    private boolean injected = false;

    Hilt_MyMelvivexPageActivity() {
        initializeOnContextAvailableListener();
    }

    private void initializeOnContextAvailableListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void setupComponentManager() {
        // The holder is filled only when it reports invalid; otherwise its current extras stay as
        // they are.
        if (getComponentManager().getSavedStateHandleHolder().isInvalid()) {
            getComponentManager().getSavedStateHandleHolder().setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed as the delegate to Hilt's activity-level ViewModel
        // factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getComponentManager().getSavedStateHandleHolder().clear();
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before the injector call, so a nested call to inject returns without
            // injecting again.
            injected = true;
            ((MyMelvivexPageActivity_GeneratedInjector) generatedComponent())
                    .injectMyMelvivexPageActivity((MyMelvivexPageActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
