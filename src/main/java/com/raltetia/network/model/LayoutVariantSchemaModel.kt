/*
 * Maps each layout node to and from a kotlinx.serialization polymorphic value. The serial name on
 * each nested subclass is the tag that picks which subclass a payload decodes into, and that
 * subclass holds the decoded body in its single node property. Each node model is generic over the
 * child type it accepts and the predicate type it uses for conditions. So the type arguments
 * chosen here decide what kind of child each node's model is typed to hold.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A sealed class representing the variant layout schema.
 */
@Serializable
public sealed class LayoutVariantSchemaModel {

    /**
     * The payload carries the string in SerialName, not the Kotlin class name, so changing a
     * SerialName changes which data decodes into that subclass. Plain containers such as ZStack,
     * Column, Row and When type their children as LayoutVariantChildren.
     */
    @Serializable
    @SerialName("ZStack")
    public data class ZStack(
        val node: ZStackModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("Column")
    public data class Column(
        val node: ColumnModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("Row")
    public data class Row(
        val node: RowModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Scrollable containers take ScrollableLayoutVariantChildren instead of LayoutVariantChildren,
     * so their children are a separate type from those of ZStack, Column and Row.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    public data class ScrollableColumn(
        val node: ScrollableColumnModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    public data class ScrollableRow(
        val node: ScrollableRowModel<ScrollableLayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * From RichText through DataImageCarousel the models take only a predicate type argument and
     * no children type.
     */
    @Serializable
    @SerialName("RichText")
    public data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(
        val node: BasicTextModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImage")
    public data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(
        val node: DataImageCarouselModel<LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * StaticLink, ToggleButtonStateTrigger, CloseButton and CreativeResponse type their children
     * as LayoutVariantNonInteractableChildren rather than LayoutVariantChildren.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(
        val node: CloseButtonModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("When")
    public data class When(
        val node: WhenModel<LayoutVariantChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * Takes CatalogStackedCollectionTemplateNode where the container variants take a children
     * type.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>,
    ) : LayoutVariantSchemaModel()

    /**
     * This is the one variant whose model takes no predicate type argument. Its children are typed
     * as AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : LayoutVariantSchemaModel()
}
