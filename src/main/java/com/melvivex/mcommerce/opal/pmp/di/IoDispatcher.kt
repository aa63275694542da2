package com.melvivex.mcommerce.opal.pmp.di

/**
 * Marker annotation for the IO dispatcher
 */
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
