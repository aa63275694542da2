/*
 * Draws a full-screen backdrop and, above it, a focusable Popup that holds the overlay's single
 * child layout, built through the shared factory. The modifier factory works out the backdrop
 * colour, the content biases and the child's self-alignment for the current breakpoint and press
 * state. The overlay sends its own close as CloseSelected(true) through onEventSent along two
 * paths: a dismiss request (such as a back press) and a backdrop tap when the model allows it. A
 * remembered flag stops the dismiss path from sending a second close.
 */
package com.raltetia.roktux.component

import android.annotation.SuppressLint
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

/**
 * factory renders the child model; modifierFactory turns schema properties into container biases
 * and a backdrop colour.
 */
@Suppress("LongParameterList")
class OverlayComponent(
    val factory: LayoutUiModelFactory,
    val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.OverlayUiModel> {

    @SuppressLint("ModifierParameter")
    @Composable
    @Suppress("MagicNumber")
    override fun Render(
        model: LayoutSchemaUiModel.OverlayUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // Kept across recompositions. Once it is true, onDismissRequest sends nothing, so a back
        // press after a backdrop close adds no second CloseSelected.
        var isClosedByBackdrop by remember { mutableStateOf(false) }

        val containerProperties = modifierFactory
            .createContainerUiProperties(
                properties = model.containerProperties,
                breakpointIndex = breakpointIndex,
                isPressed = isPressed
            )

        // The remember has no key, so the padding choice made on first composition stays even if
        // the model's edgeToEdgeDisplay changes later.
        val statusBarPadding = remember {
            if (!model.edgeToEdgeDisplay) {
                Modifier.statusBarsPadding()
            } else {
                null
            }
        }
        // A null padding falls back to the empty Modifier, so edge-to-edge overlays fill the
        // screen under the status bar.
        val baseModifier = Modifier
            .fillMaxSize()
            .then(statusBarPadding ?: Modifier)

        val layoutBackgroundModifier = modifierFactory.createBackground(
            modifiers = model.ownModifiers,
            breakpoint = breakpointIndex,
            isPressed = isPressed,
            isDarkModeEnabled = isDarkModeEnabled
        )
        // createBackground can return null, which gives a transparent backdrop.
        val backgroundColor = layoutBackgroundModifier ?: Color.Transparent

        Box(
            modifier = baseModifier
                .then(Modifier.background(backgroundColor))
                .then(modifier),
            contentAlignment = Alignment.TopStart
        ) {
            // dismissOnClickOutside is off because the full-size Box below catches outside taps
            // and honours allowBackdropToClose. focusable lets the popup receive back presses.
            Popup(
                alignment = Alignment.TopStart,
                onDismissRequest = {
                    if (!isClosedByBackdrop) {
                        // The flag is set before sending, so a repeated dismiss request while the
                        // popup is still composed sends nothing more.
                        isClosedByBackdrop = true
                        onEventSent(LayoutContract.LayoutEvent.CloseSelected(true))
                    }
                },
                properties = PopupProperties(
                    focusable = true,
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false
                )
            ) {
                // This Box fills the popup, and its tap detector serves as the backdrop. The child
                // is placed by BiasAlignment(horizontal, vertical): for example, arrangementBias
                // -1 with alignmentBias 1 puts it at the bottom start. The caller's modifier is
                // applied here as well as on the outer Box.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(Unit) {
                            detectTapGestures(
                                onTap = {
                                    // Capture backdrop tap.
                                    // This will only be called when the tap is actually going through the backdrop,
                                    // as any tap on the dialog will not pass here.
                                    if (model.allowBackdropToClose) {
                                        // This path does not check the flag, but setting it still
                                        // silences a later onDismissRequest.
                                        isClosedByBackdrop = true
                                        onEventSent(
                                            LayoutContract.LayoutEvent.CloseSelected(true)
                                        )
                                    }
                                }
                            )
                        }
                        .animateContentSize()
                        .then(modifier),
                    contentAlignment = BiasAlignment(
                        containerProperties.arrangementBias,
                        containerProperties.alignmentBias
                    )
                ) {
                    // we should intercept all tap gestures inside the dialog in order to not allow them to pass through
                    // and close the dialog from the backdrop
                    val childPropeties = modifierFactory
                        .createContainerUiProperties(
                            properties = model.child.containerProperties,
                            breakpointIndex = breakpointIndex,
                            isPressed = isPressed
                        )

                    // Only a vertical bias is taken and the horizontal bias is fixed at 0. A
                    // selfAlignmentBias of -1 aligns the child top-centre, overriding
                    // contentAlignment, and null adds no alignment.
                    val selfAlignmentModifier = childPropeties.let { property ->
                        property.selfAlignmentBias?.let {
                            Modifier.then(
                                Modifier.align(
                                    alignment = BiasAlignment(0f, it)
                                )
                            )
                        }
                    } ?: Modifier

                    // The child gets the same press, offer, dark-mode and breakpoint inputs and
                    // reports events through the same callback.
                    factory.CreateComposable(
                        model = model.child,
                        modifier = Modifier
                            .pointerInput(Unit) {
                                // On the Main pass, descendants see pointer events before
                                // ancestors, so consuming the tap here keeps it from the
                                // backdrop's detectTapGestures. The empty onTap means the tap does
                                // nothing else.
                                interceptTap(
                                    scope = this,
                                    PointerEventPass.Main,
                                    interceptAllTap = true,
                                    onTap = { })
                            }
                            .then(selfAlignmentModifier),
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
}
