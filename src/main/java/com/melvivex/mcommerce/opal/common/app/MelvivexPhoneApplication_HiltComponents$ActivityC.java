/*
 * Activity-scoped Hilt component type. It combines the injectors of six activities with
 * ActivityComponent, the default and Hilt view-model factory entry points, and the fragment
 * component builder entry point. As a result, one component made for an activity can inject any of
 * those activities, supply view-model factories and create fragment component builders. It
 * declares nothing itself apart from its nested Builder.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.internal.GeneratedComponent;
import app.inject.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionsActivity_GeneratedInjector;
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.ApplyCouponsAndMelvivexCashActivity_GeneratedInjector;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity_GeneratedInjector;
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen_GeneratedInjector;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity_GeneratedInjector;
import com.melvivex.mcommerce.opal.search.SearchShadowActivity_GeneratedInjector;

public abstract class MelvivexPhoneApplication_HiltComponents$ActivityC implements ShippingAndPickupOptionsActivity_GeneratedInjector,
        ApplyCouponsAndMelvivexCashActivity_GeneratedInjector,
        HomeActivity_GeneratedInjector,
        MelvivexSplashScreen_GeneratedInjector,
        MyMelvivexPageActivity_GeneratedInjector,
        SearchShadowActivity_GeneratedInjector,
        ActivityComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        GeneratedComponent {

    /**
     * Builder for this component. activity(...) takes the Activity that the component is made for
     * and returns the builder so calls can chain, and build() then returns it as an
     * ActivityComponent.
     */
    interface Builder extends ActivityComponentBuilder {
        @Override
        ActivityComponent build();

        @Override
        ActivityComponentBuilder activity(Activity activity);
    }
}
