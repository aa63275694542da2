/*
 * A URL plus the close and error callbacks that the Custom Tab contract invokes.
 */
package com.raltetia.core.compose

data class InternalUrlV2(val url: String, val onClose: () -> Unit, val onError: (Throwable) -> Unit)
