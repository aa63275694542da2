/*
 * Builds the sealed-class serializer for OuterLayoutSchemaModel by hand, registering its 21
 * subclasses alongside their generated serializers. The set is the OuterLayoutChildren delegate's
 * list plus BottomSheet and Overlay. Each call of the object returns a new SealedClassSerializer,
 * which chooses a subclass on decode by matching the type discriminator against each subclass's
 * serial name.
 */
package com.raltetia.network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

/**
 * Needed to call the SealedClassSerializer constructor, which kotlinx.serialization marks as
 * internal API.
 */
@OptIn(InternalSerializationApi::class)
internal object OuterLayoutSchemaModelSerializerDelegate :  () -> KSerializer<OuterLayoutSchemaModel>
{
    override fun invoke(): KSerializer<OuterLayoutSchemaModel> {
        // The first argument is the serial name of the polymorphic descriptor for the base type.
        // The two arrays after it are paired index by index, in alphabetical order, so any added
        // or renamed subclass must be changed in both at the same position. The library throws if
        // their lengths differ or if two subclasses share a serial name.
        return SealedClassSerializer(
        "com.raltetia.network.model.OuterLayoutSchemaModel",
        OuterLayoutSchemaModel::class,
        arrayOf(
            OuterLayoutSchemaModel.AccessibilityGrouped::class,
            OuterLayoutSchemaModel.BasicText::class,
            OuterLayoutSchemaModel.BottomSheet::class,
            OuterLayoutSchemaModel.CarouselDistribution::class,
            OuterLayoutSchemaModel.CloseButton::class,
            OuterLayoutSchemaModel.Column::class,
            OuterLayoutSchemaModel.GroupedDistribution::class,
            OuterLayoutSchemaModel.OneByOneDistribution::class,
            OuterLayoutSchemaModel.Overlay::class,
            OuterLayoutSchemaModel.ProgressControl::class,
            OuterLayoutSchemaModel.ProgressIndicator::class,
            OuterLayoutSchemaModel.RichText::class,
            OuterLayoutSchemaModel.Row::class,
            OuterLayoutSchemaModel.ScrollableColumn::class,
            OuterLayoutSchemaModel.ScrollableRow::class,
            OuterLayoutSchemaModel.StaticIcon::class,
            OuterLayoutSchemaModel.StaticImage::class,
            OuterLayoutSchemaModel.StaticLink::class,
            OuterLayoutSchemaModel.ToggleButtonStateTrigger::class,
            OuterLayoutSchemaModel.When::class,
            OuterLayoutSchemaModel.ZStack::class),
        arrayOf(
            OuterLayoutSchemaModel.AccessibilityGrouped.serializer(),
            OuterLayoutSchemaModel.BasicText.serializer(),
            OuterLayoutSchemaModel.BottomSheet.serializer(),
            OuterLayoutSchemaModel.CarouselDistribution.serializer(),
            OuterLayoutSchemaModel.CloseButton.serializer(),
            OuterLayoutSchemaModel.Column.serializer(),
            OuterLayoutSchemaModel.GroupedDistribution.serializer(),
            OuterLayoutSchemaModel.OneByOneDistribution.serializer(),
            OuterLayoutSchemaModel.Overlay.serializer(),
            OuterLayoutSchemaModel.ProgressControl.serializer(),
            OuterLayoutSchemaModel.ProgressIndicator.serializer(),
            OuterLayoutSchemaModel.RichText.serializer(),
            OuterLayoutSchemaModel.Row.serializer(),
            OuterLayoutSchemaModel.ScrollableColumn.serializer(),
            OuterLayoutSchemaModel.ScrollableRow.serializer(),
            OuterLayoutSchemaModel.StaticIcon.serializer(),
            OuterLayoutSchemaModel.StaticImage.serializer(),
            OuterLayoutSchemaModel.StaticLink.serializer(),
            OuterLayoutSchemaModel.ToggleButtonStateTrigger.serializer(),
            OuterLayoutSchemaModel.When.serializer(),
            OuterLayoutSchemaModel.ZStack.serializer())
        )
    }
}
