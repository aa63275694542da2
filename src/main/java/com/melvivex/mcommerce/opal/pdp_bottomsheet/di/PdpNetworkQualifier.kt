/*
 * Annotation kept at run time, so reflection can read it.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.di

@Retention(AnnotationRetention.RUNTIME)
annotation class PdpNetworkQualifier
