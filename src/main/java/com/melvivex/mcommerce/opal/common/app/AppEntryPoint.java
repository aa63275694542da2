package com.melvivex.mcommerce.opal.common.app;

import app.di4.GeneratedComponentManager;
import app.fragments.FragmentContextFixFlags;
import manager.ActivityRetainedComponentManager;

import com.melvivex.mcommerce.opal.common.app.di.components.AppComponentEntryPoint;

/**
 * Application-level entry point. It combines the app injector, the app component entry point, and
 * the providers that the fragment-flag and retained-component managers look up.
 */
public abstract class AppEntryPoint implements MelvivexPhoneApplication_GeneratedInjector,
                                              AppComponentEntryPoint,
                                              FragmentContextFixFlags.FragmentFlagProvider,
                                              ActivityRetainedComponentManager.ComponentProvider,
                                              GeneratedComponentManager { }
