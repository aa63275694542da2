/*
 * Serializable rich text: a required string, optional conditional styles and an optional link-open
 * target.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class RichTextModel<out Predicates>(
    val styles: LayoutStyle<RichTextElements, ConditionalStyleTransition<RichTextTransitions, @UnsafeVariance Predicates>>? = null,
    val openLinks: LinkOpenTarget? = null,
    val value: String
)
