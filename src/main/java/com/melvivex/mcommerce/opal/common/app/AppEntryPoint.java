/*
 * Abstract type with no members of its own. It gathers the application's injector, the app
 * component entry point, a fragment flag provider, the activity-retained component builder entry
 * point and the GeneratedComponent marker, so that one implementation serves all of them.
 */
package com.melvivex.mcommerce.opal.common.app;

import dagger.hilt.internal.GeneratedComponent;
import app.fragments.FragmentContextFixFlags;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;

import com.melvivex.mcommerce.opal.common.app.di.components.AppComponentEntryPoint;

public abstract class AppEntryPoint implements MelvivexPhoneApplication_GeneratedInjector,
                                              AppComponentEntryPoint,
                                              FragmentContextFixFlags.FragmentFlagProvider,
                                              HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
                                              GeneratedComponent { }
