/*
 * Holds the one serializer for the sealed ScrollableChildren hierarchy, used wherever a
 * ScrollableChildren value is encoded or decoded. The object delegates Function0 to a lambda, so
 * calling CachedSerializerDelegate() runs that lambda, which builds a SealedClassSerializer. The
 * serializer's polymorphic dispatch depends entirely on the two parallel arrays passed to it:
 * subclass classes and their matching generated serializers.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

// Builds the polymorphic serializer for the sealed ScrollableChildren hierarchy.
@OptIn(InternalSerializationApi::class)
internal object CachedSerializerDelegate : Function0<KSerializer<ScrollableChildren>> by {
    /**
     * The two arrays pair up by index, so subclass number i is handled by serializer number i;
     * both currently list the same 23 subclasses in the same order. A new subclass must go into
     * both arrays at the same position, because the library constructor rejects arrays of unequal
     * length. On decode, the type discriminator is matched against each subclass serializer's
     * descriptor serial name, so those names must be distinct. The first string becomes the serial
     * name of the sealed descriptor itself.
     */
    SealedClassSerializer<ScrollableChildren>(
        "com.raltetia.network.model.ScrollableChildren",
        ScrollableChildren::class,
        arrayOf(
            ScrollableChildren.AccessibilityGrouped::class,
            ScrollableChildren.BasicText::class,
            ScrollableChildren.CarouselDistribution::class,
            ScrollableChildren.CatalogResponseButton::class,
            ScrollableChildren.CatalogStackedCollection::class,
            ScrollableChildren.CloseButton::class,
            ScrollableChildren.Column::class,
            ScrollableChildren.CreativeResponse::class,
            ScrollableChildren.DataIcon::class,
            ScrollableChildren.DataImage::class,
            ScrollableChildren.DataImageCarousel::class,
            ScrollableChildren.GroupedDistribution::class,
            ScrollableChildren.OneByOneDistribution::class,
            ScrollableChildren.ProgressControl::class,
            ScrollableChildren.ProgressIndicator::class,
            ScrollableChildren.RichText::class,
            ScrollableChildren.Row::class,
            ScrollableChildren.StaticIcon::class,
            ScrollableChildren.StaticImage::class,
            ScrollableChildren.StaticLink::class,
            ScrollableChildren.ToggleButtonStateTrigger::class,
            ScrollableChildren.When::class,
            ScrollableChildren.ZStack::class
        ),
        arrayOf(
            ScrollableChildren.AccessibilityGrouped.serializer(),
            ScrollableChildren.BasicText.serializer(),
            ScrollableChildren.CarouselDistribution.serializer(),
            ScrollableChildren.CatalogResponseButton.serializer(),
            ScrollableChildren.CatalogStackedCollection.serializer(),
            ScrollableChildren.CloseButton.serializer(),
            ScrollableChildren.Column.serializer(),
            ScrollableChildren.CreativeResponse.serializer(),
            ScrollableChildren.DataIcon.serializer(),
            ScrollableChildren.DataImage.serializer(),
            ScrollableChildren.DataImageCarousel.serializer(),
            ScrollableChildren.GroupedDistribution.serializer(),
            ScrollableChildren.OneByOneDistribution.serializer(),
            ScrollableChildren.ProgressControl.serializer(),
            ScrollableChildren.ProgressIndicator.serializer(),
            ScrollableChildren.RichText.serializer(),
            ScrollableChildren.Row.serializer(),
            ScrollableChildren.StaticIcon.serializer(),
            ScrollableChildren.StaticImage.serializer(),
            ScrollableChildren.StaticLink.serializer(),
            ScrollableChildren.ToggleButtonStateTrigger.serializer(),
            ScrollableChildren.When.serializer(),
            ScrollableChildren.ZStack.serializer()
        )
    )
}
