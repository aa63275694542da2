/*
 * Builder for the component of a view tied to a fragment: view(...) takes the View and returns the
 * builder, and build() returns the ViewWithFragmentComponent.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.view.View;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ViewWithFragmentC$Builder extends ViewWithFragmentComponentBuilder {
    @Override
    ViewWithFragmentComponent build();

    @Override
    ViewWithFragmentComponentBuilder view(View view);
}
