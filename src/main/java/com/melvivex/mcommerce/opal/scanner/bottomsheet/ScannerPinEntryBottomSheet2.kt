/*
 * Shows a bottom sheet that asks for a PIN to redeem a card, naming the card type and its last
 * four digits, with a help link, a PIN field, an error line and a submit button. The typed PIN
 * lives only in local composition state and leaves the sheet only through onPinSubmit when the
 * button is pressed. Whether the error line shows comes from the scanner view model's
 * isPinInvalid(), read during composition; nothing in the sheet sets that flag, so the caller
 * decides it after a submit. Close and link taps go straight to their callbacks, which do nothing
 * by default.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel

import colors.AppColors

import theme2.InterFonts

/**
 * Draws the whole sheet in a single column; cardType and last4 are passed, in that order, as the
 * format arguments of scan_pin_entry_type, so the string resource must expect them in that order.
 */
@Composable
fun EnterPinToRedeemBottomSheet(
    scannerViewModel: MelvivexScannerViewModel,
    cardType: String,
    last4: String,
    onClose: () -> Unit = {},
    onPinSubmit: (String) -> Unit = {},
    onHyperlinkClick: () -> Unit = {}
) {
    // Starts empty and keeps every edit as typed, with no length or digit filter, so "12a" is
    // stored as "12a". remember keeps it across recompositions but it is reset once the sheet
    // leaves composition, and it is not saved across configuration changes.
    var pin by remember { mutableStateOf("") }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GrabBar()
        // The Box spans the full width so that TopEnd alignment puts the close icon at the right
        // edge instead of the left start of the column.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_bottom_sheet_standard_close),
                contentDescription = "Close",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable { onClose() }
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.scan_pin_entry_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.interTypography().body1
        )
        Text(
            text = stringResource(R.string.scan_pin_entry_type, cardType, last4),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = AppColors.secondaryTextColor(),
            style = InterFonts.interTypography().caption
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.scan_pin_entry_instruction),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = AppColors.primaryColor(),
            textAlign = TextAlign.Center,
            style = InterFonts.interTypography().body2
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Only this text line reacts to taps, and it just calls onHyperlinkClick; any navigation
        // belongs to the caller.
        Text(
            text = stringResource(R.string.scan_pin_entry_hyperlink),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable { onHyperlinkClick() },
            color = AppColors.linkColor(),
            fontWeight = FontWeight.Medium,
            style = InterFonts.interTypography().caption
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "PIN",
                color = AppColors.secondaryTextColor(),
                fontWeight = FontWeight.Normal,
                style = InterFonts.interTypography().body2
            )
            // singleLine keeps the text on one line and stops Enter from adding a newline to the
            // PIN. The same border color is used focused and unfocused, so focus does not change
            // the outline.
            OutlinedTextField(
                value = pin,
                onValueChange = { pin = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                placeholder = {
                    Text(text = "Enter PIN")
                },
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = AppColors.borderColor(),
                    unfocusedBorderColor = AppColors.borderColor(),
                    errorBorderColor = AppColors.errorColor()
                )
            )
            // Hidden through alpha so the message keeps its space in the layout
            Text(
                text = stringResource(R.string.scan_pin_entry_invalid),
                modifier = Modifier
                    .padding(top = 3.dp)
                    .alpha(if (scannerViewModel.isPinInvalid()) 1f else 0f),
                color = AppColors.errorColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                style = InterFonts.interTypography().caption
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Sends whatever the field holds at tap time, an empty string included, since the button
        // has no enabled condition; for example, tapping with nothing typed calls onPinSubmit("").
        Button(
            onClick = { onPinSubmit(pin) },
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.primaryColor(),
                contentColor = Color.White
            )
        ) {
            // The label color is set here as well as in the button's contentColor, so the label
            // stays white even if the button colors change.
            Text(
                text = stringResource(R.string.scan_pin_entry_submit),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().button
            )
        }
    }
}
