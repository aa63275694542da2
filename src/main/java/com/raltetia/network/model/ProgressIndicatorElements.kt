package com.raltetia.network.model

import kotlinx.serialization.Serializable

/**
 * Marked serializable for kotlinx.serialization; own and indicator must be present when decoding,
 * while activeIndicator and seenIndicator may be absent and then stay null.
 */
@Serializable
data class ProgressIndicatorElements(
    val own: List<BasicStateStylingBlock<ProgressIndicatorStyles>>,
    val indicator: List<BasicStateStylingBlock<IndicatorStyles>>,
    val activeIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
    val seenIndicator: List<BasicStateStylingBlock<IndicatorStyles>>? = null,
)
