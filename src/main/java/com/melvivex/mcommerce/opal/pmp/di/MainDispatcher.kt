package com.melvivex.mcommerce.opal.pmp.di

/**
 * Marker annotation for the Main dispatcher
 */
@Retention(AnnotationRetention.BINARY)
annotation class MainDispatcher
