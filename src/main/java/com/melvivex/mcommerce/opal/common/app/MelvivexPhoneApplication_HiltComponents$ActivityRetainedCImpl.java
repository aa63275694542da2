/*
 * Retained-scope component. Each instance holds the singleton parent and the saved-state holder
 * given to its builder, and lazily creates a single retained lifecycle. It passes itself to every
 * activity builder, so the activity components made for the same retained scope share it.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * One per activity that survives configuration changes. It owns the retained lifecycle (cleared by
 * Hilt's manager when the retained view model is cleared) and creates the activity components.
 */
final class MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl extends MelvivexPhoneApplication_HiltComponents$ActivityRetainedC {
  final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

  /**
   * Required input; the builder refuses to build without it.
   */
  final SavedStateHandleHolder savedStateHandleHolder;

  private final Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

  MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl(
      MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl,
      SavedStateHandleHolder savedStateHandleHolder) {
    this.singletonCImpl = singletonCImpl;
    this.savedStateHandleHolder = savedStateHandleHolder;
    // DoubleCheck memoizes the factory call. The lifecycle is created on the first get, and the
    // same instance is returned after that from any thread, so each retained component has exactly
    // one lifecycle.
    this.activityRetainedLifecycleProvider = DoubleCheck.provider(
        (Provider<ActivityRetainedLifecycle>) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory::provideActivityRetainedLifecycle);
  }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    // A new builder per call; each activity component it builds gets this instance as its retained
    // parent.
    return new MelvivexPhoneApplication_HiltComponents$ActivityCImpl.Builder(singletonCImpl, this);
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return activityRetainedLifecycleProvider.get();
  }

  /**
   * Serves both the project's builder type and Hilt's, which Hilt's retained manager asks for.
   */
  static final class Builder implements MelvivexPhoneApplication_HiltComponents$ActivityRetainedC.Builder, ActivityRetainedComponentBuilder {
    private final MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    Builder(MelvivexPhoneApplication_HiltComponents$SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public Builder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected at once.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public ActivityRetainedComponent build() {
      // Calling build fails if savedStateHandleHolder() was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new MelvivexPhoneApplication_HiltComponents$ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }
}
