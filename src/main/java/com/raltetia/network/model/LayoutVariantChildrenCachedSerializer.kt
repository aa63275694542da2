/*
 * Each call supplies a new kotlinx.serialization SealedClassSerializer for the sealed
 * LayoutVariantChildren hierarchy. It is built from two parallel arrays that list the 19 subtypes
 * and their generated serializers in the same order. The object implements a no-argument function
 * type, so it can be handed over as a factory rather than as a finished serializer. When encoding,
 * the resulting serializer picks a subtype serializer by the value's runtime class. When decoding,
 * it picks one by the serial name found in the class discriminator, which is a field in formats
 * such as JSON.
 */
package com.raltetia.network.model

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for every LayoutVariantChildren subtype.
@OptIn(InternalSerializationApi::class)
internal object LayoutVariantChildrenCachedSerializer : () -> KSerializer<LayoutVariantChildren> {
    /**
     * The first argument is the serial name of the base type itself. The two arrays are matched by
     * index, so Column::class at position 4 pairs with Column.serializer() at position 4, and
     * ZStack sits last at position 18 in both. Adding or removing a subtype means editing both
     * arrays at the same position, because SealedClassSerializer rejects arrays of different
     * lengths and subtypes that share a serial name.
     */
    override fun invoke(): KSerializer<LayoutVariantChildren> = SealedClassSerializer(
        "com.raltetia.network.model.LayoutVariantChildren",
        LayoutVariantChildren::class,
        arrayOf<KClass<out LayoutVariantChildren>>(
            LayoutVariantChildren.AccessibilityGrouped::class,
            LayoutVariantChildren.BasicText::class,
            LayoutVariantChildren.CatalogStackedCollection::class,
            LayoutVariantChildren.CloseButton::class,
            LayoutVariantChildren.Column::class,
            LayoutVariantChildren.CreativeResponse::class,
            LayoutVariantChildren.DataIcon::class,
            LayoutVariantChildren.DataImage::class,
            LayoutVariantChildren.DataImageCarousel::class,
            LayoutVariantChildren.RichText::class,
            LayoutVariantChildren.Row::class,
            LayoutVariantChildren.ScrollableColumn::class,
            LayoutVariantChildren.ScrollableRow::class,
            LayoutVariantChildren.StaticIcon::class,
            LayoutVariantChildren.StaticImage::class,
            LayoutVariantChildren.StaticLink::class,
            LayoutVariantChildren.ToggleButtonStateTrigger::class,
            LayoutVariantChildren.When::class,
            LayoutVariantChildren.ZStack::class,
        ),
        arrayOf<KSerializer<out LayoutVariantChildren>>(
            LayoutVariantChildren.AccessibilityGrouped.serializer(),
            LayoutVariantChildren.BasicText.serializer(),
            LayoutVariantChildren.CatalogStackedCollection.serializer(),
            LayoutVariantChildren.CloseButton.serializer(),
            LayoutVariantChildren.Column.serializer(),
            LayoutVariantChildren.CreativeResponse.serializer(),
            LayoutVariantChildren.DataIcon.serializer(),
            LayoutVariantChildren.DataImage.serializer(),
            LayoutVariantChildren.DataImageCarousel.serializer(),
            LayoutVariantChildren.RichText.serializer(),
            LayoutVariantChildren.Row.serializer(),
            LayoutVariantChildren.ScrollableColumn.serializer(),
            LayoutVariantChildren.ScrollableRow.serializer(),
            LayoutVariantChildren.StaticIcon.serializer(),
            LayoutVariantChildren.StaticImage.serializer(),
            LayoutVariantChildren.StaticLink.serializer(),
            LayoutVariantChildren.ToggleButtonStateTrigger.serializer(),
            LayoutVariantChildren.When.serializer(),
            LayoutVariantChildren.ZStack.serializer(),
        ),
    )
}
