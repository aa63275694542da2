/*
 * Each call builds a new SealedClassSerializer for the sealed LayoutVariantSchemaModel hierarchy,
 * from two parallel arrays of 19 subtypes and their generated serializers. The subtype names
 * mirror those nested in LayoutVariantChildren, but they are separate classes with their own
 * serializers. A change to one hierarchy's list therefore does not carry over to the other.
 * Encoding selects a subtype serializer by runtime class, and decoding selects one by the serial
 * name read from the class discriminator.
 */
package com.raltetia.network.model

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for every LayoutVariantSchemaModel subtype.
@OptIn(InternalSerializationApi::class)
internal object LayoutVariantSchemaModelCachedSerializer : () -> KSerializer<LayoutVariantSchemaModel> {
    /**
     * The base serial name comes first, then classes and serializers that must line up index by
     * index. For example, position 17 holds When::class in the first array and When.serializer()
     * in the second. If a serializer were placed at the wrong index, values would be handled by
     * the wrong subtype's serializer. If either array gained an extra entry, SealedClassSerializer
     * would throw on construction, because it requires equal lengths and unique serial names.
     */
    override fun invoke(): KSerializer<LayoutVariantSchemaModel> = SealedClassSerializer(
        "com.raltetia.network.model.LayoutVariantSchemaModel",
        LayoutVariantSchemaModel::class,
        arrayOf<KClass<out LayoutVariantSchemaModel>>(
            LayoutVariantSchemaModel.AccessibilityGrouped::class,
            LayoutVariantSchemaModel.BasicText::class,
            LayoutVariantSchemaModel.CatalogStackedCollection::class,
            LayoutVariantSchemaModel.CloseButton::class,
            LayoutVariantSchemaModel.Column::class,
            LayoutVariantSchemaModel.CreativeResponse::class,
            LayoutVariantSchemaModel.DataIcon::class,
            LayoutVariantSchemaModel.DataImage::class,
            LayoutVariantSchemaModel.DataImageCarousel::class,
            LayoutVariantSchemaModel.RichText::class,
            LayoutVariantSchemaModel.Row::class,
            LayoutVariantSchemaModel.ScrollableColumn::class,
            LayoutVariantSchemaModel.ScrollableRow::class,
            LayoutVariantSchemaModel.StaticIcon::class,
            LayoutVariantSchemaModel.StaticImage::class,
            LayoutVariantSchemaModel.StaticLink::class,
            LayoutVariantSchemaModel.ToggleButtonStateTrigger::class,
            LayoutVariantSchemaModel.When::class,
            LayoutVariantSchemaModel.ZStack::class,
        ),
        arrayOf<KSerializer<out LayoutVariantSchemaModel>>(
            LayoutVariantSchemaModel.AccessibilityGrouped.serializer(),
            LayoutVariantSchemaModel.BasicText.serializer(),
            LayoutVariantSchemaModel.CatalogStackedCollection.serializer(),
            LayoutVariantSchemaModel.CloseButton.serializer(),
            LayoutVariantSchemaModel.Column.serializer(),
            LayoutVariantSchemaModel.CreativeResponse.serializer(),
            LayoutVariantSchemaModel.DataIcon.serializer(),
            LayoutVariantSchemaModel.DataImage.serializer(),
            LayoutVariantSchemaModel.DataImageCarousel.serializer(),
            LayoutVariantSchemaModel.RichText.serializer(),
            LayoutVariantSchemaModel.Row.serializer(),
            LayoutVariantSchemaModel.ScrollableColumn.serializer(),
            LayoutVariantSchemaModel.ScrollableRow.serializer(),
            LayoutVariantSchemaModel.StaticIcon.serializer(),
            LayoutVariantSchemaModel.StaticImage.serializer(),
            LayoutVariantSchemaModel.StaticLink.serializer(),
            LayoutVariantSchemaModel.ToggleButtonStateTrigger.serializer(),
            LayoutVariantSchemaModel.When.serializer(),
            LayoutVariantSchemaModel.ZStack.serializer(),
        ),
    )
}
