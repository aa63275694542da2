package com.melvivex.mcommerce.opal.common.app;

import androidx.lifecycle.SavedStateHandle;

import components.ViewModelComponent;
import app.di4.GeneratedComponentManager;
import app.inject.ViewModelComponentBuilder;
import lifecycle.ViewModelLifecycle;
import viewmodel.HiltViewModelMap;

/**
 * Component created per ViewModel. HiltViewModelMap.Entries lets it contribute entries to the
 * ViewModel map.
 */
public abstract class MelvivexPhoneApplication_HiltComponents$ViewModelC implements ViewModelComponent,
        HiltViewModelMap.Entries,
        GeneratedComponentManager {

    /**
     * Both the SavedStateHandle and the ViewModelLifecycle are builder inputs, so each component
     * gets the handle and lifecycle of its own ViewModel.
     */
    interface Builder extends ViewModelComponentBuilder {
        @Override
        ViewModelComponent build();

        @Override
        ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

        @Override
        ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
}
