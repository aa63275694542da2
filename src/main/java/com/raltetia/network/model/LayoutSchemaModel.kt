/*
 * Represents a layout tree from a serialized payload as a closed set of node kinds, decoded
 * through kotlinx.serialization's sealed-class polymorphism. The @SerialName on each subclass is
 * the discriminator value that selects which subclass an incoming object becomes. Each subclass
 * has exactly one property, node, which holds the model for that kind. Most node types take
 * WhenPredicate as a type argument, and many also take LayoutSchemaModel itself, so their models
 * can refer back to this sealed class.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class LayoutSchemaModel {
    /**
     * This is the only variant whose node type has no WhenPredicate argument. Its children type is
     * AccessibilityGroupedLayoutChildren rather than LayoutSchemaModel.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(
        val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>
    ) : LayoutSchemaModel()

    /**
     * The node type takes only WhenPredicate and does not refer back to LayoutSchemaModel.
     */
    @Serializable
    @SerialName("BasicText")
    data class BasicText(
        val node: BasicTextModel<WhenPredicate>
    ) : LayoutSchemaModel()

    // Nested serializable subclasses BottomSheet, CarouselDistribution and
    // CatalogResponseButton, each wrapping a node model.
    @Serializable
    @SerialName("BottomSheet")
    public data class BottomSheet(
        val node: BottomSheetModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CatalogResponseButton")
    public data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        val node: CarouselDistributionModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * The first type argument is CatalogStackedCollectionLayoutSchemaTemplateNode instead of
     * LayoutSchemaModel, so this node type does not refer back to this sealed class.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    data class CatalogStackedCollection(
        val node: CatalogStackedCollectionModel<CatalogStackedCollectionLayoutSchemaTemplateNode, WhenPredicate>,
    ) : LayoutSchemaModel()

    /**
     * CloseButton, like CatalogResponseButton, refers back to LayoutSchemaModel in its node type.
     */
    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(
        val node: CloseButtonModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    // Node variants of the layout schema, each wrapping its model under "node".
    @Serializable
    @SerialName("Column")
    data class Column(
        val node: ColumnModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("CreativeResponse")
    data class CreativeResponse(
        val node: CreativeResponseModel<LayoutSchemaModel, WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataIcon")
    data class DataIcon(
        val node: DataIconModel<WhenPredicate>,
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImage")
    data class DataImage(
        val node: DataImageModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("DataImageCarousel")
    data class DataImageCarousel(
        val node: DataImageCarouselModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * GroupedDistribution, CarouselDistribution and OneByOneDistribution all take only
     * WhenPredicate.
     */
    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(
        val node: GroupedDistributionModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /*
     * Serializable layout variants (one-by-one distribution, overlay and progress
     * control), each wrapping a single node.
     */
    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        val node: OneByOneDistributionModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("Overlay")
    public data class Overlay(
        val node: OverlayModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(
        val node: ProgressControlModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(
        val node: RowModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * Decoding matches on the serial name, not on the Kotlin class name or declaration order. That
     * is why ProgressIndicator can sit after Row. Renaming a serial name stops older payloads that
     * use the previous value from decoding.
     */
    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(
        val node: ProgressIndicatorModel<WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(
        val node: RichTextModel<WhenPredicate>
    ) : LayoutSchemaModel()

    /*
     * Nested subclasses ScrollableColumn, ScrollableRow and SlideStateTrigger of the sealed
     * class LayoutSchemaModel, each of which wraps a single node model.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(
        val node: ScrollableColumnModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(
        val node: ScrollableRowModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * SlideStateTrigger takes only WhenPredicate, while ToggleButtonStateTrigger also refers back
     * to LayoutSchemaModel.
     */
    @Serializable
    @SerialName("SlideStateTrigger")
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<WhenPredicate>
    ) : LayoutSchemaModel()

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

    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(
        val node: StaticLinkModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(
        val node: ZStackModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    /**
     * The When variant's node type is generic over both LayoutSchemaModel and WhenPredicate.
     */
    @Serializable
    @SerialName("When")
    data class When(
        val node: WhenModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<LayoutSchemaModel, WhenPredicate>
    ) : LayoutSchemaModel()
}
