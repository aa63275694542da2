/*
 * Binding that exposes the activity-retained component's Builder as a general
 * SavedStateComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import app.inject.SavedStateComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ActivityRetainedCBuilderModule {
    SavedStateComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ActivityRetainedC.Builder builder);
}
