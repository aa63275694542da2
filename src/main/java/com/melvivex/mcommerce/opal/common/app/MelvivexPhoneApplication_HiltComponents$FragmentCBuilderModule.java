/*
 * Binding that exposes the fragment component's Builder as a general FragmentComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import app.inject.FragmentComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$FragmentCBuilderModule {
    FragmentComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$FragmentC.Builder builder);
}
