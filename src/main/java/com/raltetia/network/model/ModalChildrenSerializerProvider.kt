package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer

// Lazily builds the polymorphic serializer covering every ModalChildren subtype.
@OptIn(InternalSerializationApi::class)
internal val ModalChildrenSerializerProvider = {
    SealedClassSerializer(
        "com.raltetia.network.model.ModalChildren",
        ModalChildren::class,
        arrayOf(
            ModalChildren.AccessibilityGrouped::class,
            ModalChildren.BasicText::class,
            ModalChildren.CarouselDistribution::class,
            ModalChildren.CloseButton::class,
            ModalChildren.Column::class,
            ModalChildren.GroupedDistribution::class,
            ModalChildren.OneByOneDistribution::class,
            ModalChildren.ProgressControl::class,
            ModalChildren.ProgressIndicator::class,
            ModalChildren.RichText::class,
            ModalChildren.Row::class,
            ModalChildren.ScrollableColumn::class,
            ModalChildren.ScrollableRow::class,
            ModalChildren.StaticIcon::class,
            ModalChildren.StaticImage::class,
            ModalChildren.StaticLink::class,
            ModalChildren.ToggleButtonStateTrigger::class,
            ModalChildren.When::class,
            ModalChildren.ZStack::class,
        ),
        arrayOf(
            ModalChildren.AccessibilityGrouped.serializer(),
            ModalChildren.BasicText.serializer(),
            ModalChildren.CarouselDistribution.serializer(),
            ModalChildren.CloseButton.serializer(),
            ModalChildren.Column.serializer(),
            ModalChildren.GroupedDistribution.serializer(),
            ModalChildren.OneByOneDistribution.serializer(),
            ModalChildren.ProgressControl.serializer(),
            ModalChildren.ProgressIndicator.serializer(),
            ModalChildren.RichText.serializer(),
            ModalChildren.Row.serializer(),
            ModalChildren.ScrollableColumn.serializer(),
            ModalChildren.ScrollableRow.serializer(),
            ModalChildren.StaticIcon.serializer(),
            ModalChildren.StaticImage.serializer(),
            ModalChildren.StaticLink.serializer(),
            ModalChildren.ToggleButtonStateTrigger.serializer(),
            ModalChildren.When.serializer(),
            ModalChildren.ZStack.serializer(),
        ),
    )
}
