/*
 * Supplies the serializer for the sealed ScrollableOuterLayoutChildren hierarchy by assembling a
 * SealedClassSerializer directly. It follows the same pattern as the delegate above: the object is
 * a no-argument function returning the serializer. Its subtype set differs: it has the carousel,
 * grouped and one-by-one distribution entries and the progress control and indicator entries, and
 * it lacks the catalog, creative response and data-driven ones. Writing picks the subtype
 * serializer from the value's runtime class. Reading picks it from the subtype serial name found
 * in the input.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for every ScrollableOuterLayoutChildren subtype; there are no class annotations.
@OptIn(InternalSerializationApi::class)
@Suppress("VariableNaming", "unused")
internal object ScrollableOuterLayoutChildrenSerializerDelegate :
    () -> KSerializer<ScrollableOuterLayoutChildren> {
    /**
     * Invoking the object builds a fresh serializer every time. The subclasses and
     * subclassSerializers arrays are matched index by index, so a new subtype must be added to
     * both at the same position, or values are encoded with the wrong serializer or construction
     * fails on a size mismatch. Duplicate subtype serial names are rejected when the serializer is
     * built. A value whose class is not listed fails with a SerializationException at encode time.
     */
    override fun invoke(): KSerializer<ScrollableOuterLayoutChildren> = SealedClassSerializer(
        serialName = "com.raltetia.network.model.ScrollableOuterLayoutChildren",
        baseClass = ScrollableOuterLayoutChildren::class,
        subclasses = arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped::class,
            ScrollableOuterLayoutChildren.BasicText::class,
            ScrollableOuterLayoutChildren.CarouselDistribution::class,
            ScrollableOuterLayoutChildren.CloseButton::class,
            ScrollableOuterLayoutChildren.Column::class,
            ScrollableOuterLayoutChildren.GroupedDistribution::class,
            ScrollableOuterLayoutChildren.OneByOneDistribution::class,
            ScrollableOuterLayoutChildren.ProgressControl::class,
            ScrollableOuterLayoutChildren.ProgressIndicator::class,
            ScrollableOuterLayoutChildren.RichText::class,
            ScrollableOuterLayoutChildren.Row::class,
            ScrollableOuterLayoutChildren.StaticIcon::class,
            ScrollableOuterLayoutChildren.StaticImage::class,
            ScrollableOuterLayoutChildren.StaticLink::class,
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger::class,
            ScrollableOuterLayoutChildren.When::class,
            ScrollableOuterLayoutChildren.ZStack::class
        ),
        subclassSerializers = arrayOf(
            ScrollableOuterLayoutChildren.AccessibilityGrouped.serializer(),
            ScrollableOuterLayoutChildren.BasicText.serializer(),
            ScrollableOuterLayoutChildren.CarouselDistribution.serializer(),
            ScrollableOuterLayoutChildren.CloseButton.serializer(),
            ScrollableOuterLayoutChildren.Column.serializer(),
            ScrollableOuterLayoutChildren.GroupedDistribution.serializer(),
            ScrollableOuterLayoutChildren.OneByOneDistribution.serializer(),
            ScrollableOuterLayoutChildren.ProgressControl.serializer(),
            ScrollableOuterLayoutChildren.ProgressIndicator.serializer(),
            ScrollableOuterLayoutChildren.RichText.serializer(),
            ScrollableOuterLayoutChildren.Row.serializer(),
            ScrollableOuterLayoutChildren.StaticIcon.serializer(),
            ScrollableOuterLayoutChildren.StaticImage.serializer(),
            ScrollableOuterLayoutChildren.StaticLink.serializer(),
            ScrollableOuterLayoutChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableOuterLayoutChildren.When.serializer(),
            ScrollableOuterLayoutChildren.ZStack.serializer()
        )
    )
}
