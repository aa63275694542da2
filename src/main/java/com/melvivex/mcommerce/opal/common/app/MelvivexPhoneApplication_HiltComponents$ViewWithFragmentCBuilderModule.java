/*
 * Binding that exposes the builder of the fragment-bound view component as a general
 * ViewWithFragmentComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ViewWithFragmentCBuilderModule {
    ViewWithFragmentComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ViewWithFragmentC$Builder builder);
}
