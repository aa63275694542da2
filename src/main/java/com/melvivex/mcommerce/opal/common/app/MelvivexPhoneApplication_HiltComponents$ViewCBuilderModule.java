/*
 * Binding that exposes the view component Builder as a general ViewComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ViewCBuilderModule {
    ViewComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ViewC$Builder builder);
}
