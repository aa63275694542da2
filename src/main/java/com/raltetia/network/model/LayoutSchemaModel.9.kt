package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName is the polymorphic type tag in payloads, so renaming one stops matching data
 * decoding.
 */
@Serializable
public sealed class LayoutSchemaModel {
    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Children are LayoutSchemaModel, so links can nest any layout node, including other links.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
