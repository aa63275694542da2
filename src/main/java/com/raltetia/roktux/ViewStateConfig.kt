package com.raltetia.roktux

/**
 * Where a layout's view state changes are reported; without a callback they are dropped.
 */
data class ViewStateConfig(
    val viewStateChange: ((RoktViewState) -> Unit)? = null,
)
