/*
 * Renders an icon as a Text composable drawn with the icon font, styled through the shared
 * ModifierFactory. The factory first builds the text style from the model value and its text
 * styles. It then builds the layout modifier from the model's own modifiers and its conditional
 * transition modifiers. Both calls use the same breakpoint, press, theme and offer state.
 */
package com.raltetia.roktux.component

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raltetia.modelmapper.uimodel.LayoutSchemaUiModel
import com.raltetia.roktux.viewmodel.layout.LayoutContract
import com.raltetia.roktux.viewmodel.layout.OfferUiState

internal class IconComponent(
    private val modifierFactory: ModifierFactory
) : ComposableComponent<LayoutSchemaUiModel.IconUiModel> {
    @Suppress("LongParameterList")
    @Composable
    override fun Render(
        model: LayoutSchemaUiModel.IconUiModel,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (LayoutContract.LayoutEvent) -> Unit
    ) {
        // An empty value renders nothing at all, and neither factory call is made.
        if (model.value.isNotEmpty()) {
            val textStyle = modifierFactory.createTextStyle(
                model.value,
                model.textStyles,
                breakpointIndex,
                isPressed,
                isDarkModeEnabled,
                offerState,
                fontFamily = "rokt-icons",
                onEventSent = onEventSent
            )

            // The factory-built modifier is placed before the caller's modifier, so the model's
            // own styling is applied first.
            Text(
                text = textStyle.value,
                modifier = modifierFactory.createModifier(
                    model.ownModifiers,
                    model.conditionalTransitionModifiers,
                    breakpointIndex,
                    isPressed,
                    isDarkModeEnabled,
                    offerState,
                ).then(modifier),
                style = textStyle.textStyle
            )
        }
    }
}
