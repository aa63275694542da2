/*
 * Builds the kotlinx.serialization serializer for the sealed OuterLayoutChildren hierarchy by
 * hand, pairing each of its 19 subclasses with that subclass's generated serializer. The object is
 * itself a no-argument function, so each call returns a fresh SealedClassSerializer. On decode,
 * that serializer picks the subclass whose serial name matches the incoming type discriminator and
 * delegates to the paired serializer.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is required because the SealedClassSerializer constructor is marked as internal
 * serialization API.
 */
@OptIn(InternalSerializationApi::class)
internal object OuterLayoutChildrenSerializerDelegate :  () -> KSerializer<OuterLayoutChildren>
{
    override fun invoke(): KSerializer<OuterLayoutChildren> {
        // The two arrays are matched by position, so a subclass added to OuterLayoutChildren must
        // go into both at the same index. The library rejects arrays of unequal length, and a
        // subclass left out of both cannot be encoded or decoded through this serializer.
        return SealedClassSerializer(
        "com.raltetia.network.model.OuterLayoutChildren",
        OuterLayoutChildren::class,
        arrayOf(
            OuterLayoutChildren.AccessibilityGrouped::class,
            OuterLayoutChildren.BasicText::class,
            OuterLayoutChildren.CarouselDistribution::class,
            OuterLayoutChildren.CloseButton::class,
            OuterLayoutChildren.Column::class,
            OuterLayoutChildren.GroupedDistribution::class,
            OuterLayoutChildren.OneByOneDistribution::class,
            OuterLayoutChildren.ProgressControl::class,
            OuterLayoutChildren.ProgressIndicator::class,
            OuterLayoutChildren.RichText::class,
            OuterLayoutChildren.Row::class,
            OuterLayoutChildren.ScrollableColumn::class,
            OuterLayoutChildren.ScrollableRow::class,
            OuterLayoutChildren.StaticIcon::class,
            OuterLayoutChildren.StaticImage::class,
            OuterLayoutChildren.StaticLink::class,
            OuterLayoutChildren.ToggleButtonStateTrigger::class,
            OuterLayoutChildren.When::class,
            OuterLayoutChildren.ZStack::class),
        arrayOf(
            OuterLayoutChildren.AccessibilityGrouped.serializer(),
            OuterLayoutChildren.BasicText.serializer(),
            OuterLayoutChildren.CarouselDistribution.serializer(),
            OuterLayoutChildren.CloseButton.serializer(),
            OuterLayoutChildren.Column.serializer(),
            OuterLayoutChildren.GroupedDistribution.serializer(),
            OuterLayoutChildren.OneByOneDistribution.serializer(),
            OuterLayoutChildren.ProgressControl.serializer(),
            OuterLayoutChildren.ProgressIndicator.serializer(),
            OuterLayoutChildren.RichText.serializer(),
            OuterLayoutChildren.Row.serializer(),
            OuterLayoutChildren.ScrollableColumn.serializer(),
            OuterLayoutChildren.ScrollableRow.serializer(),
            OuterLayoutChildren.StaticIcon.serializer(),
            OuterLayoutChildren.StaticImage.serializer(),
            OuterLayoutChildren.StaticLink.serializer(),
            OuterLayoutChildren.ToggleButtonStateTrigger.serializer(),
            OuterLayoutChildren.When.serializer(),
            OuterLayoutChildren.ZStack.serializer())
        )
    }
}
