/*
 * Activity-level component. It keeps the singleton and retained components that built it and
 * passes both down, so the view-model and fragment components it makes draw their bindings from
 * the same parents as the activity. Injection reads members straight from the singleton's
 * providers. The view-model factory is assembled afresh on each request from a static key map and
 * a new view-model component builder. The flag sets are forwarded to the singleton component.
 */
package com.melvivex.mcommerce.opal.common.app;

import android.app.Activity;

import java.util.Map;
import java.util.Set;

import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.shipping_and_pickup_options.ShippingAndPickupOptionsActivity;
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.ApplyCouponsAndMelvivexCashActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity;
import com.melvivex.mcommerce.opal.framework.view.activity.MelvivexSplashScreen;
import com.melvivex.mcommerce.opal.mykohls.views.MyMelvivexPageActivity;
import com.melvivex.mcommerce.opal.search.SearchShadowActivity;

import app.fragments.FragmentContextFixFlags;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.Preconditions;

/**
 * One per activity instance. It injects the activities its abstract base lists, hands the
 * view-model factory to Hilt's default factories and creates the fragment components. It also
 * answers the fragment flag lookups, which the fragments' bases make through their host activity.
 */
final class MelvivexPhoneApplication_HiltComponents$ActivityCImpl extends MelvivexPhoneApplication_HiltComponents$ActivityC
        implements FragmentContextFixFlags.FragmentFlagProvider,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
  final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

  /**
   * The retained parent outlives this component across configuration changes, and every view-model
   * builder made here is handed it.
   */
  final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

  final Activity activity;

  MelvivexPhoneApplication_HiltComponents$ActivityCImpl(
      MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
      MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl,
      Activity activity) {
    this.singletonCImpl = singletonCImpl;
    this.activityRetainedCImpl = activityRetainedCImpl;
    this.activity = activity;
  }

  // Activity injectors. Only the splash screen has injected members.

  @Override
  public void injectMelvivexSplashScreen(MelvivexSplashScreen activity) {
    // Both come from the singleton component's providers at injection time. The two fields must
    // stay public, since this class sits in another package and assigns them directly.
    activity.appConfigurationManager = singletonCImpl.appConfigurationManagerProvider.get();
    activity.onboardingManager = singletonCImpl.onboardingManagerProvider.get();
  }

  /**
   * The activity's injection call lands here and changes nothing; the same holds for the four
   * activities below.
   */
  @Override
  public void injectHomeActivity(HomeActivity activity) {
  }

  @Override
  public void injectShippingAndPickupOptionsActivity(ShippingAndPickupOptionsActivity shippingAndPickupOptionsActivity) {
  }

  @Override
  public void injectApplyCouponsAndMelvivexCashActivity(ApplyCouponsAndMelvivexCashActivity applyCouponsAndMelvivexCashActivity) {
  }

  @Override
  public void injectMyMelvivexPageActivity(MyMelvivexPageActivity myMelvivexPageActivity) {
  }

  @Override
  public void injectSearchShadowActivity(SearchShadowActivity searchShadowActivity) {
  }

  // View models

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A new factory object on every call, pairing the key map with a fresh view-model component
    // builder.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
  }

  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // The key map is static on the view-model component, so every activity component returns the
    // same keys.
    return MelvivexPhoneApplication_HiltComponents$ViewModelCImpl.viewModelKeys();
  }

  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    // Each builder carries this activity's retained component, so view models resolve
    // retained-scope bindings from it rather than from the shorter-lived activity component.
    return new MelvivexPhoneApplication_HiltComponents$ViewModelCImpl.Builder(singletonCImpl, activityRetainedCImpl);
  }

  // Fragments

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    // Passes itself so each fragment component can reach this activity component, which the
    // fragment side uses for its view-model factory.
    return new MelvivexPhoneApplication_HiltComponents$FragmentCImpl.Builder(singletonCImpl, activityRetainedCImpl, this);
  }

  @Override
  public Set<Boolean> getFlags() {
    // Both flag lookups go to the singleton, so every activity and every fragment under it reads
    // the same sets.
    return singletonCImpl.getFlags();
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return singletonCImpl.getDisableFragmentGetContextFix();
  }

  /**
   * Serves both the project's builder type and Hilt's, which Hilt's activity manager asks for.
   */
  static final class Builder implements MelvivexPhoneApplication_HiltComponents$ActivityC.Builder, ActivityComponentBuilder {
    private final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

    private final MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    Builder(MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
        MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Builder activity(Activity activity) {
      // A null activity is rejected here, before build.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public ActivityComponent build() {
      // Calling build without activity() fails here instead of making a component with no
      // activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new MelvivexPhoneApplication_HiltComponents$ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }
}
