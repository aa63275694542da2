package com.melvivex.mcommerce.opal.search;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import componentinjection.ComponentProvider;
import app.di4.Identity2;
import componentmanagers.ActivityComponentHolder;
import viewmodelfactories.ActivityViewModelFactories;

abstract class ComponentInjectedActivity extends AppCompatActivity implements ComponentProvider {

    private volatile ActivityComponentHolder componentManager;

    private final Object lock = new Object();

    /**
     * Set on the first call so that a repeated context callback does not inject twice.
     */
    private boolean injected = false;

    /**
     * Registering here, in the constructor, makes injection run when the context becomes available
     * at the start of onCreate.
     */
    ComponentInjectedActivity() {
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
        componentManager().onActivityCreated();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ActivityViewModelFactories.create(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it lazily with double-checked locking.
     */
    public final ActivityComponentHolder componentManager() {
        // Double-checked locking. The volatile field makes sure other threads see a fully built
        // holder.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentHolder createComponentManager() {
        return new ActivityComponentHolder(this);
    }

    /**
     * Injects the activity through the generated component, only once.
     */
    protected void inject() {
        if (!injected) {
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
        // Notified after super.onDestroy, so the component outlives the activity's own teardown.
        componentManager().onActivityDestroyed();
    }
}
