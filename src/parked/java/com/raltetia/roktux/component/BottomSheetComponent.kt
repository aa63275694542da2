/*
 * Shows a layout model's child inside a Material 3 modal bottom sheet that has a transparent
 * container, no drag handle, and a scrim colored from the model's own background modifier. Render
 * builds the sheet state, shape, insets and a tap flag, then passes the child to the
 * LayoutUiModelFactory to draw. Any close path sends CloseSelected with dontShowAgain set to true
 * through onEventSent. A tap on the child, or a dismiss before any tap, sends UserInteracted.
 */
package com.raltetia.roktux.component

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.waterfall
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.utils.interceptTap
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class BottomSheetComponent(
    private val factory: LayoutUiModelFactory,
    private val modifierFactory: ModifierFactory,
) : ComposableComponent<LayoutSchemaUiModel.BottomSheetUiModel> {
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.BottomSheetUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // A null result falls back to BottomSheetDefaults.ScrimColor when the sheet is built.
        val backgroundColor: Color? =
            modifierFactory.createBackground(
                model.ownModifiers,
                breakpointIndex,
                isPressed,
                darkModeEnabled = isDarkModeEnabled,
            )
        // The sheet opens straight to fully expanded. When allowBackdropToClose is false, every
        // change to Hidden is refused, so swipes and scrim taps cannot close the sheet.
        val sheetState =
            rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { sheetValue ->
                    if (!model.allowBackdropToClose) {
                        sheetValue != SheetValue.Hidden
                    } else {
                        true
                    }
                },
            )
        // The shape comes from the child's modifiers at the current breakpoint. If that list has 2
        // entries and breakpointIndex is 3, or the entry has no default, RectangleShape is used.
        val shape =
            model.child.ownModifiers
                ?.elementAtOrNull(breakpointIndex)
                ?.default
                ?.let { modifierFactory.createBackgroundShape(it) } ?: RectangleShape
        // Remembered so a tap recorded on the child survives recomposition. Nothing shown here
        // resets it to false.
        var hasUserInteracted by remember { mutableStateOf(false) }
        // Turning off the sheet's own back-press dismissal leaves the back key to the BackHandler
        // inside the content.
        val properties = remember { ModalBottomSheetProperties(shouldDismissOnBackPress = false) }
        // If no tap was seen, UserInteracted is sent first, so it always comes before
        // CloseSelected.
        ModalBottomSheet(
            onDismissRequest = {
                if (!hasUserInteracted) onEventSent(LayoutContract.LayoutEvent.UserInteracted)
                onEventSent(LayoutContract.LayoutEvent.CloseSelected(dontShowAgain = true))
            },
            modifier = modifier,
            sheetState = sheetState,
            shape = shape,
            containerColor = Color.Transparent,
            scrimColor = backgroundColor ?: BottomSheetDefaults.ScrimColor,
            dragHandle = {},
            contentWindowInsets = {
                if (model.edgeToEdgeDisplay) {
                    // When edge-to-edge, only the display's waterfall insets are applied. The
                    // navigation bar padding is added to the child instead.
                    WindowInsets.Companion.waterfall
                } else {
                    BottomSheetDefaults.windowInsets
                }
            },
            properties = properties,
        ) {
            BackHandler {
                onEventSent(LayoutContract.LayoutEvent.CloseSelected(dontShowAgain = true))
            }

            // remember has no key, so the choice made on first composition is kept even if
            // edgeToEdgeDisplay later changes.
            val modifierWithWindowsPadding =
                remember {
                    if (model.edgeToEdgeDisplay) {
                        Modifier
                            .navigationBarsPadding()
                    } else {
                        Modifier
                    }
                }
            factory.CreateComposable(
                model = model.child,
                modifier =
                    Modifier
                        .animateContentSize()
                        .pointerInput(Unit) {
                            // Keyed on Unit, so the same tap handler stays attached across
                            // recompositions.
                            interceptTap { hasUserInteracted = true }
                        }.then(modifierWithWindowsPadding),
                isPressed = isPressed,
                offerState = offerState,
                darkThemeEnabled = isDarkModeEnabled,
                breakpointIndex = breakpointIndex,
                onEventSent = onEventSent,
            )
            // Once the flag turns true, this effect enters composition and runs once. It stays
            // there, so UserInteracted is not sent again on later recompositions.
            if (hasUserInteracted) LaunchedEffect(Unit) { onEventSent(LayoutContract.LayoutEvent.UserInteracted) }
        }
    }
}
