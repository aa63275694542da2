package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A static link element in a layout.
 *
 * @param src The link's source.
 * @param open Where the link is opened.
 * @param styles Styles for the element.
 * @param children Child elements of the link.
 */
@Serializable
public data class StaticLinkModel<Children, Predicates>(
    @SerialName("src")
    public val src: String,
    @SerialName("open")
    public val open: LinkOpenTarget,
    @SerialName("styles")
    public val styles: LayoutStyle<StaticLinkElements, ConditionalStyleTransition<StaticLinkTransitions, Predicates>>? = null,
    @SerialName("children")
    public val children: List<Children>,
)
