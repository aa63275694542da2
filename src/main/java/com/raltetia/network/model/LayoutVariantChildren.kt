/*
 * Declares the closed set of node kinds that can appear in a layout variant's tree, so that
 * kotlinx.serialization can decode them polymorphically. Each subclass wraps a single node model
 * and fixes that model's child type and, where it has one, its predicate type. Containers such as
 * ZStack, Column, Row and When nest this same type, which makes the tree recursive. Other kinds
 * narrow their children to a different child type instead.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because the class is sealed and serializable, each subclass is registered by its SerialName. An
 * encoded node's class discriminator must match one of these names, or decoding fails.
 */
@Serializable
sealed class LayoutVariantChildren {
    /**
     * The serial name is the wire value of the discriminator, so renaming the Kotlin class is
     * harmless but changing this string breaks existing payloads.
     */
    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * This is the only container here whose model takes no predicate type argument. Its children
     * use AccessibilityGroupedLayoutChildren rather than this class.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : LayoutVariantChildren()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * The scrollable containers take ScrollableLayoutVariantChildren, so they cannot directly hold
     * every kind listed here.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * Its children are CatalogStackedCollectionTemplateNode values rather than entries of this
     * hierarchy.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(val node: DataImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(val node: DataImageCarouselModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(val node: DataIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * CloseButton and the three kinds after it restrict their content to
     * LayoutVariantNonInteractableChildren.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()

    /**
     * When children are ordinary LayoutVariantChildren, so any kind above, including another When,
     * can sit inside one.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>) : LayoutVariantChildren()
}
