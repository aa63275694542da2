/*
 * Member-less marker annotation, kept at runtime so reflection can read it.
 */
package com.melvivex.mcommerce.opal.mystore.di

@Retention(AnnotationRetention.RUNTIME)
annotation class MyStoreLocatorGeoMapNetworkQualifier
