/*
 * Draws a clickable row whose children are rendered through the layout factory, with one pressed
 * state shared by the row and every child. A remembered interaction source feeds isPressed. That
 * value drives the row's container properties and modifiers, and each child's container properties
 * and rendering, so pressed styling changes everywhere at once. Each non-null child is unwrapped
 * only to read its layout properties, then rendered from the original model. Clicks go to
 * onClicked, while onEventSent is only handed down to the children.
 */
package com.raltetia.roktux.component.button

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics

import com.raltetia.modelmapper.uimodel.ButtonUiModel
import com.raltetia.roktux.component.LayoutUiModelFactory
import com.raltetia.roktux.component.ModifierFactory
import com.raltetia.roktux.component.findWrappedChild
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

@Composable
fun ButtonComponent(
    model: ButtonUiModel,
    factory: LayoutUiModelFactory,
    modifierFactory: ModifierFactory,
    modifier: Modifier,
    offerState: OfferUiState,
    isDarkModeEnabled: Boolean,
    breakpointIndex: Int,
    ignoreChildrenForAccessibility: Boolean = false,
    onEventSent: (LayoutContract.LayoutEvent) -> Unit,
    onClicked: () -> Unit,
) {
    // remember keeps one source across recompositions; a fresh source on each pass would lose
    // press tracking between the clickable and the collector.
    val source = remember { MutableInteractionSource() }
    val isPressed: Boolean by source.collectIsPressedAsState()

    val ownContainerProperties = modifierFactory.createContainerUiProperties(
        model.containerProperties,
        breakpointIndex,
        isPressed
    )
    // With indication = null there is no default press ripple, so press feedback comes only from
    // the factory-built modifiers that receive isPressed.
    val themedButtonModifier = modifier
        .clickable(
            interactionSource = source,
            indication = null,
            enabled = true,
            role = Role.Button,
            onClick = onClicked,
        )
        .then(
            modifierFactory.createModifier(
                modifiers = model.ownModifiers,
                transitionModifiers = model.conditionalTransitionModifiers,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed,
                isDarkModeEnabled = isDarkModeEnabled,
                offerState = offerState,
            )
        )

    // A bias of -1 aligns children to the top, 0 to the centre and 1 to the bottom.
    Row(
        modifier = themedButtonModifier,
        horizontalArrangement = ownContainerProperties.horizontalArrangement,
        verticalAlignment = BiasAlignment.Vertical(bias = ownContainerProperties.alignmentBias)
    ) {
        // Null entries in children are skipped and take no space in the row.
        for (child in model.children) {
            child?.let {
                // The unwrapped model only supplies layout properties; CreateComposable below
                // still receives the original child, wrapper included.
                val layoutUiModel = findWrappedChild(it)
                // do not apply any theme or extra attributes on the wrapper
                val childContainerProperties = modifierFactory.createContainerUiProperties(
                    layoutUiModel.containerProperties,
                    breakpointIndex,
                    isPressed
                )
                // Starts from an empty Modifier rather than the row's modifier, so the click
                // handler and theming are not repeated on each child.
                var themedChildModifier: Modifier = Modifier
                // Weight splits leftover row width by ratio; for example, children weighted 1 and
                // 2 get one third and two thirds.
                childContainerProperties.weight?.let { childWeight ->
                    themedChildModifier = themedChildModifier.then(Modifier.weight(childWeight.toFloat()))
                }
                // A child's own bias overrides the row's verticalAlignment for that child only.
                childContainerProperties.selfAlignmentBias?.let { bias ->
                    themedChildModifier = themedChildModifier.then(
                        Modifier.align(BiasAlignment.Vertical(bias.toFloat()))
                    )
                }

                // Hiding every child leaves the row, with its Button role, as the single element
                // accessibility services announce.
                if (ignoreChildrenForAccessibility) {
                    themedChildModifier = themedChildModifier.semantics {
                        invisibleToUser()
                    }
                }
                factory.CreateComposable(
                    model = it,
                    modifier = themedChildModifier,
                    isPressed = isPressed,
                    offerState = offerState,
                    isDarkModeEnabled = isDarkModeEnabled,
                    breakpointIndex = breakpointIndex,
                    onEventSent = onEventSent
                )
            }
        }
    }
}
