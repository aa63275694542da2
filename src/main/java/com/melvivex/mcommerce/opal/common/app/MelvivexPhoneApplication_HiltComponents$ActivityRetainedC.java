package com.melvivex.mcommerce.opal.common.app;

import components.SavedStateComponent;
import app.di4.GeneratedComponentManager;
import app.inject.SavedStateComponentBuilder;
import manager.ActivityComponentManager;
import manager.ActivityRetainedComponentManager;
import manager.SavedStateHandleHolder;

/**
 * Component built from a SavedStateHandleHolder. Through its Provider interfaces it hands out the
 * managers that create activity components.
 */
public abstract class MelvivexPhoneApplication_HiltComponents$ActivityRetainedC implements SavedStateComponent,
        ActivityComponentManager.Provider,
        ActivityRetainedComponentManager.Provider,
        GeneratedComponentManager {

    /**
     * savedStateHandleHolder(...) is the builder's only input before build().
     */
    interface Builder extends SavedStateComponentBuilder {
        @Override
        SavedStateComponent build();

        @Override
        SavedStateComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder);
    }
}
