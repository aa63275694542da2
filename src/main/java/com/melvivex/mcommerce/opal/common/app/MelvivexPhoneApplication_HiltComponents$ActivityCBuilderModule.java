/*
 * Binding that exposes the activity component's Builder as a general ActivityComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import app.inject.ActivityComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ActivityCBuilderModule {
    ActivityComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ActivityC.Builder builder);
}
