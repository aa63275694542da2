package com.raltetia.roktux

/**
 * Settings the host gives a shown layout; viewStateConfig receives its view state changes.
 */
data class RoktUxConfig(
    val viewStateConfig: ViewStateConfig? = null,
)
