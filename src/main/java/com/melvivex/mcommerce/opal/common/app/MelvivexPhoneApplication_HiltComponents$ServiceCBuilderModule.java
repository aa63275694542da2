/*
 * Binding that exposes the service component Builder as a general ServiceComponentBuilder.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ServiceCBuilderModule {
    ServiceComponentBuilder bind(MelvivexPhoneApplication_HiltComponents$ServiceC$Builder builder);
}
