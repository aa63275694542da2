package com.melvivex.mcommerce.opal.common.app.di.annotations

/**
 * Marks the HTTP cache injected for the product detail calls. Runtime retention keeps this annotation
 * readable through reflection while running.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ProductDetails
