/*
 * Binding that exposes the view-model component's Builder as a general ViewModelComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import app.inject.ViewModelComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ViewModelCBuilderModule {
    ViewModelComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ViewModelC.Builder builder);
}
