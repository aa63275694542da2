/*
 * Builder for the service-scoped component: service(...) takes the Service and returns the
 * builder, and build() then returns the ServiceComponent.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

interface MelvivexPhoneApplication_HiltComponents$ServiceC$Builder extends ServiceComponentBuilder {
    @Override
    ServiceComponent build();

    @Override
    ServiceComponentBuilder service(Service service);
}
