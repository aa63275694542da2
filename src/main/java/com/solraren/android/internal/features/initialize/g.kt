package com.solraren.android.internal.features.initialize

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the SDK's initialisation registers for the optional Compose support.
 */
object g {
    /**
     * The Compose view tree mapper (a norlavo.view.ViewTreeMapper) once the Compose module has
     * registered it; null while Compose support is not set up.
     */
    val c: MutableStateFlow<Any?> = MutableStateFlow(null)
}
