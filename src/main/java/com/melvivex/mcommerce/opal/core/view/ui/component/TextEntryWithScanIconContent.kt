/*
 * Renders a code-entry block with an optional error line, a title, a message and a single-line
 * outlined text field with a clickable scan icon. The caller owns both state holders.
 * fieldErrorState decides whether the error line appears, and codeValue supplies the field's text.
 * Typed input passes through the wrapper returned by tmxTextFieldWrapper and on to
 * onCodeValueChanged. The same field is also registered for touch, keyboard and focus listening.
 */
package com.melvivex.mcommerce.opal.core.view.ui.component

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.dimens.Dimens

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import theme2.InterFonts

/**
 * Emits the error Row and the Box as siblings straight into the caller's layout, with no container
 * of its own, so the parent decides how they stack.
 */
@Composable
fun TextEntryWithScanIconContent(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    fieldErrorState: MutableState<String>,
    codeValue: MutableState<String>,
    onScanIconClick: () -> Unit,
    onCodeValueChanged: (String) -> Unit
) {
    // An empty string hides the error line entirely, and any non-empty message shows it above the
    // input.
    if (fieldErrorState.value.isNotEmpty()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Uses absolutePadding, so left and right stay fixed in right-to-left layouts, unlike
            // the start and end padding of the Column below.
            Text(
                text = fieldErrorState.value,
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(
                        left = Dimens.paddingStart(),
                        top = Dimens.paddingTop(),
                        right = Dimens.paddingEnd(),
                        bottom = Dimens.paddingBottom(),
                    ),
                color = colorResource(R.color.upload_error),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle2
            )
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The start and end padding here mirror in right-to-left layouts, and the column's content
        // is pinned to the top start of the Box.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.paddingStart(),
                    top = Dimens.paddingTop(),
                    end = Dimens.paddingEnd(),
                    bottom = Dimens.paddingBottom()
                )
                .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(titleRes),
                style = InterFonts.interTypography().subtitle2,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left
            )
            // The 8 dp top and 2 dp bottom padding separate the message from the title above and
            // the text field below.
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(top = 8.dp, bottom = 2.dp),
                style = InterFonts.interTypography().body2,
                textAlign = TextAlign.Left
            )

            // The pair is destructured by position: the first element becomes the field's
            // onValueChange, and the second is a Modifier chained after the listener registration.
            // The trailing lambda forwards each value it receives to onCodeValueChanged. The id
            // here is longer than the name given to UIComponentState below.
            val (textInputValueChangeWrapper, focusChangeWrapper) = tmxTextFieldWrapper(
                id = "textEntryWithScanIconContent.addGiftCardNumberInputText",
                codeValue.value,
                KeyboardOptions(keyboardType = KeyboardType.Text),
            ) { onCodeValueChanged(it) }

            // The field only reads codeValue.value and never writes to it, so typed text appears
            // only if the caller updates codeValue, for example in onCodeValueChanged. The field
            // is registered as addGiftCardNumberInputText, backed by codeValue, for touch,
            // keyboard and focus events. Its height is fixed at 48 dp. isError stays false, so
            // errors show only through the text row above. Each tap on the trailing scan icon
            // calls onScanIconClick.
            OutlinedTextField(
                value = codeValue.value,
                onValueChange = textInputValueChangeWrapper,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .registerListeners(
                        UIComponentState("addGiftCardNumberInputText", codeValue),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ).then(focusChangeWrapper),
                readOnly = false,
                textStyle = InterFonts.interTypography().body2,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                isError = false,
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = Color.White,
                ),
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_scan_barcode_black),
                        contentDescription = "scan to add coupon or acme rewards",
                        modifier = Modifier.clickable { onScanIconClick() }
                    )
                }
            )
        }
    }
}
