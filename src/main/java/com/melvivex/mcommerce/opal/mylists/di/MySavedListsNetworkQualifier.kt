/*
 * Declares a runtime-retained marker annotation with no parameters, which reflection can read.
 */
package com.melvivex.mcommerce.opal.mylists.di

@Retention(AnnotationRetention.RUNTIME)
annotation class MySavedListsNetworkQualifier
