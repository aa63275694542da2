/*
 * Marker annotation without members; runtime retention lets reflection see it on annotated
 * elements.
 */
package com.melvivex.mcommerce.opal.mystore.di

@Retention(AnnotationRetention.RUNTIME)
annotation class MyStoreLocatorMainNetworkQualifier
