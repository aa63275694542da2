/*
 * Defines the closed set of node kinds that can appear as children of a catalog stacked collection
 * template, so a polymorphic payload decodes into typed Kotlin objects. Each subclass wraps one
 * generic node model and fixes its type arguments, most often LayoutVariantWhenPredicate for
 * conditions. Row, Column, ZStack and When take this sealed class as their child type, which lets
 * trees nest to any depth. The three interactive wrappers instead take
 * LayoutVariantNonInteractableChildren as their child type.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed and serializable, its polymorphic serializer covers exactly the nested subclasses,
 * and a discriminator value matching no serial name makes decoding fail.
 */
@Serializable
sealed class CatalogStackedCollectionTemplateNodeChildren {

    /**
     * The serial name is the discriminator value the payload must carry, so renaming it breaks
     * existing data; children under this button decode through
     * LayoutVariantNonInteractableChildren, not this hierarchy.
     */
    @SerialName("CatalogResponseButton")
    @Serializable
    data class CatalogResponseButton(
        val node: CatalogResponseButtonModel<
                LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticLink")
    @Serializable
    data class StaticLink(
        val node: StaticLinkModel<
                LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("ToggleButtonStateTrigger")
    @Serializable
    data class ToggleButtonStateTrigger(
        val node: ToggleButtonStateTriggerModel<
                LayoutVariantNonInteractableChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Text, image, icon and slide wrappers pass no child type to their models, only the predicate
     * type.
     */
    @SerialName("BasicText")
    @Serializable
    data class BasicText(
        val node: BasicTextModel<
                LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("RichText")
    @Serializable
    data class RichText(
        val node: RichTextModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticImage")
    @Serializable
    data class StaticImage(
        val node: StaticImageModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("StaticIcon")
    @Serializable
    data class StaticIcon(
        val node: StaticIconModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("DataImage")
    @Serializable
    data class DataImage(
        val node: DataImageModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("DataIcon")
    @Serializable
    data class DataIcon(
        val node: DataIconModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("SlideStateTrigger")
    @Serializable
    data class SlideStateTrigger(
        val node: SlideStateTriggerModel<LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Passing this sealed class as the child type lets a row hold any variant here, including
     * buttons and further containers.
     */
    @SerialName("Row")
    @Serializable
    data class Row(
        val node: RowModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("Column")
    @Serializable
    data class Column(
        val node: ColumnModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    @SerialName("ZStack")
    @Serializable
    data class ZStack(
        val node: ZStackModel<CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()

    /**
     * Branches of a When decode as this same hierarchy, so conditional content may contain any
     * variant listed here.
     */
    @SerialName("When")
    @Serializable
    data class When(
        val node: WhenModel<
                CatalogStackedCollectionTemplateNodeChildren, LayoutVariantWhenPredicate>
    ) : CatalogStackedCollectionTemplateNodeChildren()
}
