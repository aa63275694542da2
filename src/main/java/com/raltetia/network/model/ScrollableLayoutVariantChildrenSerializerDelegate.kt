/*
 * Supplies the kotlinx.serialization serializer for the sealed ScrollableLayoutVariantChildren
 * hierarchy by building a SealedClassSerializer by hand. The object is itself a no-argument
 * function, so code that holds it as a () -> KSerializer gets the serializer by calling it. The
 * serial name given here is the name the base type is described under. Each listed subtype is
 * handled by its own generated serializer. That serializer is chosen by the runtime class when
 * writing and by the subtype serial name read from the input when reading.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for every ScrollableLayoutVariantChildren subtype; there are no class annotations.
@OptIn(InternalSerializationApi::class)
@Suppress("VariableNaming", "unused")
internal object ScrollableLayoutVariantChildrenSerializerDelegate :
    () -> KSerializer<ScrollableLayoutVariantChildren> {
    /**
     * Each call constructs a new serializer. SealedClassSerializer pairs the two arrays by
     * position, so they must stay the same length, with each serializer at the index of its class;
     * a length mismatch makes construction fail, and so do two subtypes that share a serial name.
     * The alphabetical order is not required, only the pairing. A subtype left out of both arrays
     * cannot be written or read through this serializer and raises a SerializationException when
     * it is met.
     */
    override fun invoke(): KSerializer<ScrollableLayoutVariantChildren> = SealedClassSerializer(
        serialName = "com.raltetia.network.model.ScrollableLayoutVariantChildren",
        baseClass = ScrollableLayoutVariantChildren::class,
        subclasses = arrayOf(
            ScrollableLayoutVariantChildren.AccessibilityGrouped::class,
            ScrollableLayoutVariantChildren.BasicText::class,
            ScrollableLayoutVariantChildren.CatalogStackedCollection::class,
            ScrollableLayoutVariantChildren.CloseButton::class,
            ScrollableLayoutVariantChildren.Column::class,
            ScrollableLayoutVariantChildren.CreativeResponse::class,
            ScrollableLayoutVariantChildren.DataIcon::class,
            ScrollableLayoutVariantChildren.DataImage::class,
            ScrollableLayoutVariantChildren.DataImageCarousel::class,
            ScrollableLayoutVariantChildren.RichText::class,
            ScrollableLayoutVariantChildren.Row::class,
            ScrollableLayoutVariantChildren.StaticIcon::class,
            ScrollableLayoutVariantChildren.StaticImage::class,
            ScrollableLayoutVariantChildren.StaticLink::class,
            ScrollableLayoutVariantChildren.ToggleButtonStateTrigger::class,
            ScrollableLayoutVariantChildren.When::class,
            ScrollableLayoutVariantChildren.ZStack::class,
        ),
        subclassSerializers = arrayOf(
            ScrollableLayoutVariantChildren.AccessibilityGrouped.serializer(),
            ScrollableLayoutVariantChildren.BasicText.serializer(),
            ScrollableLayoutVariantChildren.CatalogStackedCollection.serializer(),
            ScrollableLayoutVariantChildren.CloseButton.serializer(),
            ScrollableLayoutVariantChildren.Column.serializer(),
            ScrollableLayoutVariantChildren.CreativeResponse.serializer(),
            ScrollableLayoutVariantChildren.DataIcon.serializer(),
            ScrollableLayoutVariantChildren.DataImage.serializer(),
            ScrollableLayoutVariantChildren.DataImageCarousel.serializer(),
            ScrollableLayoutVariantChildren.RichText.serializer(),
            ScrollableLayoutVariantChildren.Row.serializer(),
            ScrollableLayoutVariantChildren.StaticIcon.serializer(),
            ScrollableLayoutVariantChildren.StaticImage.serializer(),
            ScrollableLayoutVariantChildren.StaticLink.serializer(),
            ScrollableLayoutVariantChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableLayoutVariantChildren.When.serializer(),
            ScrollableLayoutVariantChildren.ZStack.serializer(),
        )
    )
}
