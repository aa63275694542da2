/*
 * Marker annotation with no members, retained at runtime; it is the counterpart of
 * WithSessionIdHeader.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.di

@Retention(AnnotationRetention.RUNTIME)
annotation class WithoutSessionIdHeader
