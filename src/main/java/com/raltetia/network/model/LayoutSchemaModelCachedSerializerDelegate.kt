/*
 * Supplies the kotlinx.serialization serializer for the sealed LayoutSchemaModel hierarchy by
 * pairing each of its 28 listed subtypes with that subtype's generated serializer. The object is
 * itself a zero-argument function returning KSerializer<*>, so it can be passed to any API that
 * expects such a function, and it holds no state. When encoding, the resulting serializer picks a
 * subtype serializer from the value's runtime class. When decoding, it reads the class
 * discriminator and finds the subtype by its serial name. The opt-in is needed because the
 * SealedClassSerializer constructor is marked as internal serialization API.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer covering every LayoutSchemaModel subtype.
@OptIn(InternalSerializationApi::class)
internal object LayoutSchemaModelCachedSerializerDelegate : () -> KSerializer<*> {
    /**
     * Each call builds a new SealedClassSerializer, and no result is kept between calls. The class
     * array and the serializer array are matched by position: AccessibilityGrouped at index 0 goes
     * with AccessibilityGrouped.serializer(), and so on up to ZStack at index 27. The constructor
     * rejects arrays of unequal length, so a new subtype must be added to both arrays at the same
     * index. Encoding a subtype that is not in these arrays, or decoding an unknown discriminator,
     * fails with a SerializationException.
     */
    override fun invoke(): KSerializer<*> =
        SealedClassSerializer(
            "com.raltetia.network.model.LayoutSchemaModel",
            LayoutSchemaModel::class,
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped::class,
                LayoutSchemaModel.BasicText::class,
                LayoutSchemaModel.BottomSheet::class,
                LayoutSchemaModel.CarouselDistribution::class,
                LayoutSchemaModel.CatalogResponseButton::class,
                LayoutSchemaModel.CatalogStackedCollection::class,
                LayoutSchemaModel.CloseButton::class,
                LayoutSchemaModel.Column::class,
                LayoutSchemaModel.CreativeResponse::class,
                LayoutSchemaModel.DataIcon::class,
                LayoutSchemaModel.DataImage::class,
                LayoutSchemaModel.DataImageCarousel::class,
                LayoutSchemaModel.GroupedDistribution::class,
                LayoutSchemaModel.OneByOneDistribution::class,
                LayoutSchemaModel.Overlay::class,
                LayoutSchemaModel.ProgressControl::class,
                LayoutSchemaModel.ProgressIndicator::class,
                LayoutSchemaModel.RichText::class,
                LayoutSchemaModel.Row::class,
                LayoutSchemaModel.ScrollableColumn::class,
                LayoutSchemaModel.ScrollableRow::class,
                LayoutSchemaModel.SlideStateTrigger::class,
                LayoutSchemaModel.StaticIcon::class,
                LayoutSchemaModel.StaticImage::class,
                LayoutSchemaModel.StaticLink::class,
                LayoutSchemaModel.ToggleButtonStateTrigger::class,
                LayoutSchemaModel.When::class,
                LayoutSchemaModel.ZStack::class,
            ),
            arrayOf(
                LayoutSchemaModel.AccessibilityGrouped.serializer(),
                LayoutSchemaModel.BasicText.serializer(),
                LayoutSchemaModel.BottomSheet.serializer(),
                LayoutSchemaModel.CarouselDistribution.serializer(),
                LayoutSchemaModel.CatalogResponseButton.serializer(),
                LayoutSchemaModel.CatalogStackedCollection.serializer(),
                LayoutSchemaModel.CloseButton.serializer(),
                LayoutSchemaModel.Column.serializer(),
                LayoutSchemaModel.CreativeResponse.serializer(),
                LayoutSchemaModel.DataIcon.serializer(),
                LayoutSchemaModel.DataImage.serializer(),
                LayoutSchemaModel.DataImageCarousel.serializer(),
                LayoutSchemaModel.GroupedDistribution.serializer(),
                LayoutSchemaModel.OneByOneDistribution.serializer(),
                LayoutSchemaModel.Overlay.serializer(),
                LayoutSchemaModel.ProgressControl.serializer(),
                LayoutSchemaModel.ProgressIndicator.serializer(),
                LayoutSchemaModel.RichText.serializer(),
                LayoutSchemaModel.Row.serializer(),
                LayoutSchemaModel.ScrollableColumn.serializer(),
                LayoutSchemaModel.ScrollableRow.serializer(),
                LayoutSchemaModel.SlideStateTrigger.serializer(),
                LayoutSchemaModel.StaticIcon.serializer(),
                LayoutSchemaModel.StaticImage.serializer(),
                LayoutSchemaModel.StaticLink.serializer(),
                LayoutSchemaModel.ToggleButtonStateTrigger.serializer(),
                LayoutSchemaModel.When.serializer(),
                LayoutSchemaModel.ZStack.serializer(),
            ),
        )
}
