/*
 * Supplies Hilt injection for SearchShadowActivity through a lazily created
 * ActivityComponentManager. The constructor registers a context-available listener, and that
 * listener injects the activity once. generatedComponent, the default ViewModel factory and the
 * saved-state holder all go through the one manager that componentManager() returns. onCreate
 * creates the manager and its holder, and onDestroy clears the holder again.
 */
package com.melvivex.mcommerce.opal.search;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di4.Identity2;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class ComponentInjectedActivity extends AppCompatActivity implements GeneratedComponentManager {

    /**
     * Volatile so that, under double-checked locking, a thread that sees a non-null value also
     * sees a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * Private monitor for creating the manager, so outside code that locks on the activity cannot
     * block it.
     */
    private final Object lock = new Object();

    private boolean injected = false;

    ComponentInjectedActivity() {
        // Registering here, before any lifecycle callback, means injection happens when the
        // context first becomes available rather than on some later call.
        addContextListener();
    }


    /**
     * Injects this activity once a context is available.
     */
    private void addContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initComponentManager() {
        // The call is made only for its side effect of creating the manager and its saved-state
        // holder during onCreate; the returned holder is discarded.
        componentManager().getSavedStateHandleHolder();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass factory, which stays the fallback for
        // ViewModels Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it lazily with double-checked locking.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                // The second null check stops a thread that waited on the lock from creating a
                // second manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Runs at most once per activity, under the lock; a subclass may override it to supply another
     * manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Injects the activity through the generated component, only once.
     */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so any later listener call returns at once; the cast that
            // follows requires the component to implement SearchShadowActivity_GeneratedInjector
            // and the activity to be a SearchShadowActivity.
            injected = true;
            ((SearchShadowActivity_GeneratedInjector) generatedComponent())
                    .injectSearchShadowActivity((SearchShadowActivity) Identity2.passThrough(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponentManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the holder stays usable through the superclass teardown.
        componentManager().getSavedStateHandleHolder().clear();
    }
}
