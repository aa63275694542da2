/*
 * A closed, serializable tree of layout nodes: each of the nine subclasses wraps one node model,
 * and kotlinx.serialization picks the subclass by its SerialName tag. The container variants pass
 * this same sealed type as their child parameter, so nested children can only be these nine kinds,
 * and every variant shares LayoutVariantWhenPredicate as its predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is both sealed and serializable, the library builds the polymorphic serializer
 * from the subclasses below without any module registration.
 */
@Serializable
sealed class LayoutVariantNonInteractableChildren {
    /**
     * Changing a SerialName changes the tag expected in serialized data, so payloads that carry
     * the old tag stop matching this subclass.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantNonInteractableChildren()
}
