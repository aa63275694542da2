package com.solvolia.nudetect.domain.model

/** The settings an initialization answers with (each null when the server sent none). */
data class InitializationOutput(
    val widgetTokenKey: String? = null,
    val truncationLength: Int? = null,
    val maxIPRConfigLength: Int? = null,
    val useNdx: Boolean? = null,
    val iprPaddingMedian: Int? = null,
    val iprPaddingInterquartile: Int? = null,
)
