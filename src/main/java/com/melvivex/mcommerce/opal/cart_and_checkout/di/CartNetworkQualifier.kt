/*
 * Marker annotation with runtime retention, so reflection can still read it.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.di

@Retention(AnnotationRetention.RUNTIME)
annotation class CartNetworkQualifier
