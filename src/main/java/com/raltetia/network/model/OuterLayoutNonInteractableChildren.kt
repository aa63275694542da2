/*
 * Models a non-interactive layout tree as a closed set of serializable node variants, each
 * wrapping one model generic over the predicate type. Decoding picks the variant by the serial
 * name in the class discriminator. Container variants pass this same sealed type as the child
 * type, so trees nest recursively.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A discriminator value matching none of these serial names fails decoding.
 */
@Serializable
public sealed class OuterLayoutNonInteractableChildren {

    /**
     * Its children are again this sealed type, so any variant may nest here.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    /**
     * Leaf variant: its model takes no child type, so nothing nests below it.
     */
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        val node: BasicTextModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()

    /**
     * Its children use this same type, so When nodes may nest within each other.
     */
    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>,
    ) : OuterLayoutNonInteractableChildren()
}
