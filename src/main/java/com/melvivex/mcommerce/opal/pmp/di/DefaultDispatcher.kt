package com.melvivex.mcommerce.opal.pmp.di

/**
 * Marker annotation for the Default dispatcher
 */
@Retention(AnnotationRetention.BINARY)
annotation class DefaultDispatcher
