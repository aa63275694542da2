/*
 * Renders a row layout model as a Compose Row that lays its children out horizontally. The row's
 * own modifiers and container properties set its alignment, arrangement, height and optional
 * scrolling. Each child's weight and vertical placement come from the container properties of the
 * model that findWrappedChild returns. A stretch alignment, on the row or on any child, gives the
 * row its minimum intrinsic height, so fillMaxHeight children match the tallest sibling instead of
 * taking all the space offered.
 */
package com.raltetia.roktux.component

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.AlignmentUiModel
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

class RowComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.RowUiModel> {
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.RowUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    ) {
        val containerProperties = model.containerProperties
        val containerPropertiesUiModel =
            modifierFactory.createContainerUiProperties(containerProperties, breakpointIndex, isPressed)
        // Children that request stretch set this while they are composed. Because it is remembered
        // state, the change triggers a recomposition, and the row gets the intrinsic height on
        // that pass.
        var childStretch by remember { mutableStateOf(false) }
        // The row's own modifiers come first, and the caller's modifier is chained after them.
        var containerModifier =
            modifierFactory
                .createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    breakpointIndex,
                    isPressed,
                    isDarkModeEnabled,
                    offerState,
                ).then(modifier)

        // IntrinsicSize.Min limits the row to its tallest child's minimum intrinsic height.
        // Without it, fillMaxHeight children would fill all the height the parent offers.
        containerModifier =
            containerModifier.then(
                if (containerPropertiesUiModel.alignmentBias == AlignmentUiModel.Stretch.bias || childStretch) {
                    Modifier.height(IntrinsicSize.Min)
                } else {
                    Modifier
                },
            )

        // Scrolling is added after the height constraint, so the row scrolls sideways when its
        // children overflow its width.
        if (model.isScrollable) {
            containerModifier = containerModifier.then(Modifier.horizontalScroll(rememberScrollState()))
        }

        // A stretched row aligns to Start; its children fill the height instead
        val verticalAlignment =
            BiasAlignment.Vertical(
                if (containerPropertiesUiModel.alignmentBias == AlignmentUiModel.Stretch.bias) {
                    AlignmentUiModel.Start.bias
                } else {
                    containerPropertiesUiModel.alignmentBias
                },
            )

        Row(
            modifier = containerModifier,
            horizontalArrangement = containerPropertiesUiModel.horizontalArrangement,
            verticalAlignment = verticalAlignment,
        ) {
            // Null children are skipped and take no space.
            model.children.forEach { child ->
                child?.let {
                    var childMod: Modifier = Modifier
                    // Weight and self-alignment are read from the wrapped child's properties, but
                    // the unwrapped child is the one that gets rendered.
                    val wrappedChild = findWrappedChild(child)
                    val childContainerPropertiesUiModel =
                        modifierFactory.createContainerUiProperties(
                            wrappedChild.containerProperties,
                            breakpointIndex,
                            isPressed,
                        )
                    // Weighted children share the width left after unweighted ones in proportion
                    // to their weights. For example, weights 1 and 2 split that width into one
                    // third and two thirds.
                    childContainerPropertiesUiModel.weight?.let { child ->
                        childMod =
                            childMod.then(Modifier.weight(child.toFloat()))
                    }
                    // A stretch bias makes this child fill the row's height and flags the row for
                    // intrinsic height. Any other bias overrides the row's vertical alignment for
                    // this child only.
                    childContainerPropertiesUiModel.selfAlignmentBias?.let { alignmentBias ->
                        if (alignmentBias.toFloat() == AlignmentUiModel.Stretch.bias) {
                            childStretch = true
                            childMod = childMod.then(Modifier.fillMaxHeight())
                        } else {
                            childMod = childMod.then(
                                Modifier.align(
                                    BiasAlignment.Vertical(
                                        alignmentBias.toFloat(),
                                    ),
                                ),
                            )
                        }
                    }
                    // When the whole row is stretched, every child fills its height. A child that
                    // also set its own alignment gets both modifiers chained.
                    if (containerPropertiesUiModel.alignmentBias == AlignmentUiModel.Stretch.bias) {
                        childMod = childMod.then(Modifier.fillMaxHeight())
                    }
                    // Each child gets a fresh modifier built above, not the row's modifier. It
                    // also receives the row's pressed, offer, dark-mode and breakpoint values and
                    // the same event callback.
                    factory.CreateComposable(
                        it,
                        childMod,
                        isPressed,
                        offerState,
                        isDarkModeEnabled,
                        breakpointIndex,
                        onEventSent,
                    )
                }
            }
        }
    }
}
