/*
 * Lays out a catalog stacked collection as a Compose Column, rendering each non-null child through
 * the layout factory. Container properties, resolved for the current breakpoint and press state,
 * set the arrangement and horizontal alignment. Each child's own resolved properties can add a
 * weight or a horizontal self-alignment. A remembered flag, set while children compose, lets a
 * stretched child switch the column to its minimum intrinsic width on the next recomposition.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier

import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class CatalogStackedCollectionComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.CatalogStackedCollectionUiModel> {

    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.CatalogStackedCollectionUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerUiProperties = modifierFactory.createContainerUiProperties(
            model.containerProperties, breakpointIndex, isPressed
        )
        // Only ever set to true, inside the child loop, and never reset while this state is
        // remembered.
        var hasStretchedChild by remember { mutableStateOf(value = false) }

        // Factory modifiers come first, then the caller's modifier, and the width rule comes last.
        val containerModifier = modifierFactory.createModifier(
            modifiers = model.ownModifiers,
            conditionalTransitionModifiers = model.conditionalTransitionModifiers,
            breakpointIndex = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled,
            offerState = offerState,
        ).then(modifier).then(
            if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias ||
                hasStretchedChild
            ) {
                // hasStretchedChild is written later in this same composition, so the first pass
                // skips this branch. The write schedules a recomposition that takes it.
                Modifier.width(IntrinsicSize.Min)
            } else {
                Modifier
            }
        )

        Column(
            modifier = containerModifier,
            verticalArrangement = containerUiProperties.verticalArrangement,
            horizontalAlignment = BiasAlignment.Horizontal(
                if (containerUiProperties.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    // A stretched container starts its children at the start edge; its width comes
                    // from the intrinsic-width rule above, not from this alignment.
                    AlignmentUiModel.Start.bias
                } else {
                    containerUiProperties.alignmentBias
                },
            ),
        ) {
            model.children.filterNotNull().forEach { child ->
                val wrappedChild = findWrappedChild(child)
                val containerProperties = modifierFactory.createContainerUiProperties(
                    wrappedChild.containerProperties, breakpointIndex, isPressed
                )
                factory.CreateComposable(
                    model = child,
                    modifier = Modifier
                        .then(
                            containerProperties.weight?.toFloat()?.let {
                                // Weights split the column's leftover height in proportion:
                                // weights 2 and 1 give two thirds and one third. A null weight
                                // adds nothing.
                                Modifier.weight(it)
                            } ?: Modifier,
                        )
                        .then(
                            containerProperties.selfAlignmentBias?.toFloat()?.let { alignment ->
                                if (alignment == AlignmentUiModel.Stretch.bias) {
                                    // A stretched child gets no modifier here and only flags the
                                    // container so its width rule changes.
                                    hasStretchedChild = true
                                    Modifier
                                } else {
                                    Modifier.align(BiasAlignment.Horizontal(alignment))
                                }
                            } ?: Modifier,
                        ),
                    isPressed = isPressed,
                    offerState = offerState,
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEventSent = onEventSent,
                )
            }
        }
    }
}
