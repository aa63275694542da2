/*
 * View-model-scoped Hilt component that pairs ViewModelComponent with the view-model factories
 * entry point. Its Builder takes a SavedStateHandle and a ViewModelLifecycle, each call returning
 * the builder for chaining, and build() returns the ViewModelComponent.
 */
package com.melvivex.mcommerce.opal.common.app;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.inject.ViewModelComponentBuilder;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class MelvivexPhoneApplication_HiltComponents$ViewModelC implements ViewModelComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        GeneratedComponent {

    interface Builder extends ViewModelComponentBuilder {
        @Override
        ViewModelComponent build();

        @Override
        ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle);

        @Override
        ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle);
    }
}
