/*
 * Declares a marker annotation without members, kept in the runtime class for reflection.
 */
package com.melvivex.mcommerce.opal.common.app.di.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class BISephoraDetails
