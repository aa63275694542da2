/*
 * Defines the closed set of node kinds allowed in a non-interactable subtree, decoded
 * polymorphically by kotlinx.serialization with each variant's SerialName as its type tag.
 * Container variants take NonInteractableChildren as their child type, so nesting stays within
 * these nine kinds.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NonInteractableChildren {
    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<NonInteractableChildren, WhenPredicate>) : NonInteractableChildren()
}
