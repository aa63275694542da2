/*
 * Builder for the view-scoped component: view(...) takes the View and returns the builder, and
 * build() returns the ViewComponent.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ViewC$Builder extends ViewComponentBuilder {
    @Override
    ViewComponent build();

    @Override
    ViewComponentBuilder view(View view);
}
