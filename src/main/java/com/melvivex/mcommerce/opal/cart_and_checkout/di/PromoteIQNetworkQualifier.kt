/*
 * Runtime-retained marker annotation, a separate type from CartNetworkQualifier so it tags targets
 * distinctly.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.di

@Retention(AnnotationRetention.RUNTIME)
annotation class PromoteIQNetworkQualifier
