/*
 * Hilt component for state that is kept across activity recreation. It exposes the activity
 * component builder entry point and the retained lifecycle entry point, so activity components are
 * built from it.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.inject.SavedStateComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class MelvivexPhoneApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        GeneratedComponent {

    /**
     * Builder that takes a SavedStateHandleHolder, returns itself for chaining, and whose build()
     * yields the ActivityRetainedComponent.
     */
    interface Builder extends SavedStateComponentBuilder {
        @Override
        ActivityRetainedComponent build();

        @Override
        SavedStateComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);
    }
}
