/*
 * Shows a label above a single-line numeric PIN field whose text is owned by the caller. The field
 * always displays textFieldValue, and edits go through the callback built by tmxTextFieldWrapper,
 * then notifyPinChanged, and then onPinValueChange. The field changes on screen only when the
 * caller passes the new value back. Its modifier chain attaches touch, keyboard and focus
 * listeners and then the modifier returned by the wrapper.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * A reusable component for entering the coupon PIN.
 *
 * @param textFieldValue Current value of the PIN input field
 * @param onPinValueChange Callback that is triggered when the user enters the PIN
 */

@Composable
fun CouponPinEntry(
    textFieldValue: String,
    onPinValueChange: (String) -> Unit
) {

    // Seeded from textFieldValue on first composition only; remember has no key, so later values
    // of textFieldValue never reach it, and it is used only to build UIComponentState.
    val brazeState = remember { mutableStateOf(textFieldValue) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.paddingStart,
                    top = Dimens.paddingTop,
                    end = Dimens.paddingEnd,
                    bottom = Dimens.paddingBottom
                )
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.wallet_hint_pin),
                modifier = Modifier.padding(
                    top = Dimens.paddingTop,
                    bottom = Dimens.paddingBottom
                ),
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().body2
            )

            // Returns a pair: the onValueChange handler to give the field and a modifier to chain
            // onto it; the wrapper gets the field identifier, the current value and the same
            // numeric keyboard options as the field.
            val (onValueChangeWithTMX, tmxModifier) = tmxTextFieldWrapper(
                "couponPinEntry.addGiftCardPinInputText",
                textFieldValue,
                KeyboardOptions(keyboardType = KeyboardType.Number),
                { value ->
                    notifyPinChanged(onPinValueChange, value)
                }
            )
            // Controlled field: typing "12" calls onPinValueChange("12"), and "12" appears only
            // after the parent recomposes with textFieldValue = "12".
            OutlinedTextField(
                value = textFieldValue,
                onValueChange = onValueChangeWithTMX,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .registerListeners(
                        UIComponentState("addGiftCardPinInputText", brazeState),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    )
                    .then(tmxModifier),
                textStyle = InterFonts.interTypography().body2,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White
                )
            )
        }
    }
}

/**
 * Passes the value straight to the caller's callback with no transformation.
 */
private fun notifyPinChanged(
    onPinValueChange: (String) -> Unit,
    value: String
) {
    onPinValueChange(value)
}
