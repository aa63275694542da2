/*
 * Defines the closed set of node kinds allowed as children inside a scrollable container, so
 * kotlinx.serialization can decode a polymorphic list of them. Each subclass wraps one model in a
 * `node` property and is chosen by its `@SerialName` value in the class discriminator. Container
 * kinds such as When, Column, Row and ZStack use ScrollableChildren again as their child type,
 * which lets trees nest to any depth while staying within this set.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class ScrollableChildren {
    @Serializable
    @SerialName("DataImage")
    public data class DataImage(public val node: DataImageModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("DataIcon")
    public data class DataIcon(public val node: DataIconModel<WhenPredicate>) : ScrollableChildren()

    /**
     * The children are typed as ScrollableChildren, so the branches of a When stay restricted to
     * the same kinds accepted here.
     */
    @Serializable
    @SerialName("When")
    public data class When(public val node: WhenModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * The child type is OuterLayoutNonInteractableChildren rather than ScrollableChildren, which
     * limits the button's content to that narrower set.
     */
    @Serializable
    @SerialName("CloseButton")
    public data class CloseButton(public val node: CloseButtonModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressIndicator")
    public data class ProgressIndicator(public val node: ProgressIndicatorModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ProgressControl")
    public data class ProgressControl(public val node: ProgressControlModel<OuterLayoutNonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    /**
     * Column, Row and ZStack all recurse on ScrollableChildren, so a layout placed in a scrollable
     * area can hold any of these kinds again.
     */
    @Serializable
    @SerialName("Column")
    public data class Column(public val node: ColumnModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("Row")
    public data class Row(public val node: RowModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("ZStack")
    public data class ZStack(public val node: ZStackModel<ScrollableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticImage")
    public data class StaticImage(public val node: StaticImageModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("StaticIcon")
    public data class StaticIcon(public val node: StaticIconModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("RichText")
    public data class RichText(public val node: RichTextModel<WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("BasicText")
    public data class BasicText(public val node: BasicTextModel<WhenPredicate>) : ScrollableChildren()

    /**
     * StaticLink and ToggleButtonStateTrigger take NonInteractableChildren, so their content
     * cannot contain other interactive kinds from that set.
     */
    @Serializable
    @SerialName("StaticLink")
    public data class StaticLink(public val node: StaticLinkModel<NonInteractableChildren, WhenPredicate>) : ScrollableChildren()

    @Serializable
    @SerialName("CatalogResponseButton")
    public data class CatalogResponseButton(
        public val node: CatalogResponseButtonModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CreativeResponse")
    public data class CreativeResponse(
        public val node: CreativeResponseModel<LayoutVariantNonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("DataImageCarousel")
    public data class DataImageCarousel(
        public val node: DataImageCarouselModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("GroupedDistribution")
    public data class GroupedDistribution(
        public val node: GroupedDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * This is the only model here not parameterized by WhenPredicate. Its children come from
     * AccessibilityGroupedLayoutChildren instead.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    public data class AccessibilityGrouped(
        public val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("OneByOneDistribution")
    public data class OneByOneDistribution(
        public val node: OneByOneDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    public data class ToggleButtonStateTrigger(
        public val node: ToggleButtonStateTriggerModel<NonInteractableChildren, WhenPredicate>,
    ) : ScrollableChildren()

    @Serializable
    @SerialName("CarouselDistribution")
    public data class CarouselDistribution(
        public val node: CarouselDistributionModel<WhenPredicate>,
    ) : ScrollableChildren()

    /**
     * Its first type argument is a template node type rather than a children union.
     */
    @Serializable
    @SerialName("CatalogStackedCollection")
    public data class CatalogStackedCollection(
        public val node: CatalogStackedCollectionModel<CatalogStackedCollectionTemplateNode, WhenPredicate>,
    ) : ScrollableChildren()
}
