package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.Preconditions;

/**
 * Entry to the singleton component: Hilt_MelvivexPhoneApplication calls
 * getBuilder().setModule(new ApplicationContextModule(app)).build() once per application.
 */
public final class ComponentBuilderFactory {
  private ComponentBuilderFactory() {
  }

  public static Builder getBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder setModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * The application context module is the only required input.
     */
    public AppEntryPoint build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new MelvivexPhoneApplication_HiltComponents$SingletonCImpl(applicationContextModule);
    }
  }
}
