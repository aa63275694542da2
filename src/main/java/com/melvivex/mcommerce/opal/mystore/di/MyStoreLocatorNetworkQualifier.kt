package com.melvivex.mcommerce.opal.mystore.di

/**
 * Qualifier for distinguishing MyStoreLocator network dependencies.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class MyStoreLocatorNetworkQualifier
