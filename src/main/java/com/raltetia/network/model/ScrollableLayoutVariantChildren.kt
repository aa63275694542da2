/*
 * Defines the closed set of node kinds that may sit inside a scrollable layout variant, decoded
 * polymorphically by kotlinx.serialization. Each subclass wraps one generic model and fixes its
 * type arguments, and those arguments decide what may nest below it. Column, Row, When and ZStack
 * take this same type as children, so trees recurse, while CloseButton, CreativeResponse,
 * StaticLink and ToggleButtonStateTrigger take LayoutVariantNonInteractableChildren instead. Every
 * node except AccessibilityGrouped shares LayoutVariantWhenPredicate as its predicate type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableLayoutVariantChildren {
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("BasicText")
    public data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    /**
     * Passing ScrollableLayoutVariantChildren back in lets a Column hold any node in this list,
     * including further Columns.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(val node: ColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("DataImage")
    public data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("RichText")
    public data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("Row")
    public data class Row(val node: RowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : ScrollableLayoutVariantChildren()
    /**
     * Its content comes from LayoutVariantNonInteractableChildren, a separate type, not from this
     * list.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    /**
     * The branches take this same type, so a When node can contain any node listed here, including
     * another When.
     */
    @Serializable
    @SerialName("When")
    public data class When(val node: WhenModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(val node: ZStackModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) :
        ScrollableLayoutVariantChildren()
}
