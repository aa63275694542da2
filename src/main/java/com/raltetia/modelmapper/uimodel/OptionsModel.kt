package com.raltetia.modelmapper.uimodel

/**
 * Options of an experience response: whether the layout reports diagnostic events.
 */
data class OptionsModel(
    val useDiagnosticEvents: Boolean,
)
