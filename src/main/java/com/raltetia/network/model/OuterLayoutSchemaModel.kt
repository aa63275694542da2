/*
 * Decodes one outer-layout node into the variant whose serial name matches the class
 * discriminator, then decodes the `node` field as that variant's layout model. The generic
 * arguments of each model set which child and predicate types its contents decode into.
 * Containers, scrollables, modals, controls, leaves and distributions differ only in those
 * arguments. Adding a node kind means adding a subclass here with a new serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A node of the layout schema that may appear in an outer layout. Each variant wraps its
 * layout model in `node` and is serialized under its short serial name.
 */
@Serializable
sealed class OuterLayoutSchemaModel {
    /**
     * Column, Row, ZStack and When all take OuterLayoutChildren for children and
     * OuterLayoutWhenPredicate for predicates.
     */
    @Serializable
    @SerialName("Column")
    data class Column(val node: ColumnModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Row")
    data class Row(val node: RowModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ZStack")
    data class ZStack(val node: ZStackModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * ScrollableColumn and ScrollableRow use ScrollableOuterLayoutChildren instead of
     * OuterLayoutChildren, so their children decode into a different child type than the plain
     * containers.
     */
    @Serializable
    @SerialName("ScrollableColumn")
    data class ScrollableColumn(val node: ScrollableColumnModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ScrollableRow")
    data class ScrollableRow(val node: ScrollableRowModel<ScrollableOuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * When uses the same type arguments as Column, Row and ZStack.
     */
    @Serializable
    @SerialName("When")
    data class When(val node: WhenModel<OuterLayoutChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * AccessibilityGrouped is the only variant whose model gets no OuterLayoutWhenPredicate
     * argument, and its children use AccessibilityGroupedLayoutChildren.
     */
    @Serializable
    @SerialName("AccessibilityGrouped")
    data class AccessibilityGrouped(val node: AccessibilityGroupedModel<AccessibilityGroupedLayoutChildren>) : OuterLayoutSchemaModel()

    /**
     * StaticImage, StaticIcon, BasicText and RichText pass only the predicate type, so their
     * models take no children type argument.
     */
    @Serializable
    @SerialName("StaticImage")
    data class StaticImage(val node: StaticImageModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticIcon")
    data class StaticIcon(val node: StaticIconModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("BasicText")
    data class BasicText(val node: BasicTextModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("RichText")
    data class RichText(val node: RichTextModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * BottomSheet and Overlay are the only variants whose children use ModalChildren.
     */
    @Serializable
    @SerialName("BottomSheet")
    data class BottomSheet(val node: BottomSheetModel<ModalChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("Overlay")
    data class Overlay(val node: OverlayModel<ModalChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * ProgressIndicator passes only the predicate type, unlike ProgressControl below, which also
     * takes children.
     */
    @Serializable
    @SerialName("ProgressIndicator")
    data class ProgressIndicator(val node: ProgressIndicatorModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * ProgressControl, CloseButton, StaticLink and ToggleButtonStateTrigger all take
     * OuterLayoutNonInteractableChildren for their children.
     */
    @Serializable
    @SerialName("ProgressControl")
    data class ProgressControl(val node: ProgressControlModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("CloseButton")
    data class CloseButton(val node: CloseButtonModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("StaticLink")
    data class StaticLink(val node: StaticLinkModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("ToggleButtonStateTrigger")
    data class ToggleButtonStateTrigger(val node: ToggleButtonStateTriggerModel<OuterLayoutNonInteractableChildren, OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * CarouselDistribution, OneByOneDistribution and GroupedDistribution pass only the predicate
     * type.
     */
    @Serializable
    @SerialName("CarouselDistribution")
    data class CarouselDistribution(val node: CarouselDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    @Serializable
    @SerialName("OneByOneDistribution")
    data class OneByOneDistribution(val node: OneByOneDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()

    /**
     * Every serial name must stay unique within this sealed hierarchy, because the name alone
     * selects the subclass when decoding.
     */
    @Serializable
    @SerialName("GroupedDistribution")
    data class GroupedDistribution(val node: GroupedDistributionModel<OuterLayoutWhenPredicate>) : OuterLayoutSchemaModel()
}
