/*
 * Optional styles for the whole progress indicator and its plain, active and seen indicators;
 * every field defaults to null, so missing keys decode as null.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class ProgressIndicatorTransitions(
    val own: ProgressIndicatorStyles? = null,
    val indicator: IndicatorStyles? = null,
    val activeIndicator: IndicatorStyles? = null,
    val seenIndicator: IndicatorStyles? = null,
)
