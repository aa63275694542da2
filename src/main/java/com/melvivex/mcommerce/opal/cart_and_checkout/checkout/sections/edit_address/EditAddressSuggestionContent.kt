/*
 * Renders the Confirm Address bottom-sheet content, where the user picks between a USPS-suggested
 * address and the address they typed. The public composable reads loading, success,
 * invalid-address and suggested-address state from EditAddressViewModel, draws a header with a
 * close icon, hands the two-option radio list to ShowAddressSuggestion and ends with a Continue
 * button. Tapping an option row stores its code through onOptionSelected. The button stays
 * disabled while selectedSuggestionOption is empty and calls saveSuggestionOrInvalidAddress once a
 * choice exists. ShowAddress draws a single option's optional label and its formatted text.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SuggestedAddress
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog

import app.ui.dimens.Dimens

import colors.AppColors

import theme2.InterFonts

import address2.InvalidAddressRequestData
import address2.SuggestionAddressUIData

@Composable
fun EditAddressSuggestionContent(editAddressViewModel: EditAddressViewModel, onCloseBottomSheetClick: () -> Unit, hideBottomSheetOnSuccess: () -> Unit) {

    // The progress dialog is drawn on top of the sheet content below, not in place of it, for as
    // long as isLoading is true.
    if (editAddressViewModel.isLoading.value) {
        ShowProgressDialog()
    }

    // This is a one-shot signal: the host's hide callback runs during composition, and the flag is
    // cleared right away so the next recomposition does not call it again.
    if (editAddressViewModel.closeBottomSheetOnSuccess.value) {
        hideBottomSheetOnSuccess()
        editAddressViewModel.closeBottomSheetOnSuccess.value = false
    }
    // Both casts are unchecked, so these states must already hold values of these exact types when
    // the sheet is composed; a null or another type throws here.
    val invalidAddress = editAddressViewModel.invalidAddress.value as InvalidAddressRequestData
    val suggestedAddress = editAddressViewModel.uspsSuggestedAddress.value as SuggestedAddress
    Column(
        modifier = Modifier.padding(
            start = Dimens.paddingStart(),
            top = Dimens.verticalSpacing(),
            end = Dimens.paddingEnd(),
            bottom = Dimens.verticalSpacing(),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(text = "Confirm Address", color = AppColors.primaryColor(), style = InterFonts.interTypography().subtitle1)
            // The weighted spacer takes up the free width, which pushes the close icon to the
            // row's end.
            Spacer(modifier = Modifier.weight(1f))
            // Tapping the 30dp circular icon only invokes onCloseBottomSheetClick; the view model
            // is not touched here.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_bottom_sheet),
                modifier = Modifier
                    .background(AppColors.closeIconBackgroundColor(), shape = CircleShape)
                    .size(30.dp, 30.dp)
                    .clickable { onCloseBottomSheetClick() },
                colorFilter = ColorFilter.tint(AppColors.closeIconTintColor())
            )
        }
        Text(text = "Which address would you like to use?",
            modifier =
            Modifier.padding(top = Dimens.verticalSpacing(), bottom = Dimens.questionBottomSpacing()),
            color = AppColors.bodyTextColor(), style = InterFonts.interTypography().subtitle2)

        ShowAddressSuggestion(invalidAddress, suggestedAddress, editAddressViewModel)
        Row(
            modifier = Modifier.padding( top = Dimens.buttonRowTopSpacing(),  bottom = Dimens.buttonRowBottomSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The colors, border and enabled flag below all rest on the same test, where an empty
            // selection string means nothing is chosen. At first the button is grey and disabled;
            // after a row sets "usps_recommended", all three switch to the primary color and the
            // button becomes enabled.
            val buttonColors = ButtonDefaults.buttonColors(
                backgroundColor = if (editAddressViewModel.selectedSuggestionOption.value.isNotEmpty()){AppColors.primaryColor()}else AppColors.disabledButtonColor(),
                contentColor = Color.White
            )
            val stroke =  if (editAddressViewModel.selectedSuggestionOption.value.isNotEmpty()){BorderStroke(1.dp, AppColors.primaryColor())}else BorderStroke(1.dp, AppColors.disabledButtonColor())
            // A value of 50 is a percentage of the corner size, so both ends are fully rounded
            // into a pill.
            val shape = RoundedCornerShape(50)
            val enabled = editAddressViewModel.selectedSuggestionOption.value.isNotEmpty()
            // weight(1f) stretches the button across the row; on click the view model saves based
            // on the option already stored.
            OutlinedButton(
                onClick = { editAddressViewModel.saveSuggestionOrInvalidAddress() },
                modifier = Modifier
                    .weight(1f)
                    .padding(  top = Dimens.buttonTopSpacing(), bottom = Dimens.buttonBottomSpacing()),
                enabled = enabled,
                shape = shape,
                border = stroke,
                colors = buttonColors,
                content = { Text(text = "Continue") }
            )
        }
    }
}

/**
 * ShowAddress draws one option as a full-width column, with the recommendation label above the
 * formatted address.
 */
@Composable
private fun ShowAddress(addressData : SuggestionAddressUIData) {
    Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = Dimens.paddingStart(), end = Dimens.paddingEnd()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {
            // Only the entry built with isUSPSRecommended = true gets this label, which is the
            // first item of the list in ShowAddressSuggestion.
            if (addressData.isUSPSRecommended)
                Text(
                        text = "USPS RECOMMENDS:",
                        color = AppColors.recommendationLabelColor(),
                        fontWeight = FontWeight.SemiBold,
                        style = InterFonts.interTypography().body1
                )
            Text(
                    text = addressData.getFormattedAddress(),
                    color = AppColors.bodyTextColor(),
                    style = InterFonts.interTypography().body1
            )
        }
    }
}

/**
 * The option list is rebuilt on every recomposition. Null getters on SuggestedAddress become empty
 * strings, while the entered address fields pass through as they are, with a blank zip extension.
 * The code strings "usps_recommended" and "invalid_address" are the values passed to
 * onOptionSelected and compared against selectedSuggestionOption.
 */
@Composable
private fun ShowAddressSuggestion(invalidAddress: InvalidAddressRequestData, address : SuggestedAddress, model: EditAddressViewModel) {
    // The USPS suggestion comes first, followed by the address as the user entered it
    val addressListUiDt = mutableListOf<SuggestionAddressUIData>(
        SuggestionAddressUIData(
            address1 = (address.getAddr1() ?: ""),
            address2 = (address.getAddr2() ?: ""),
            city = (address.getCity() ?: ""),
            state = (address.getState() ?: ""),
            zipCode = (address.getPostalCode() ?: ""),
            zipCodeExt = (address.getPostalCodeExt() ?: ""),
            code = "usps_recommended",
            isUSPSRecommended = true
        ),
        SuggestionAddressUIData(
            address1 = (invalidAddress.address1),
            address2 = (invalidAddress.address2),
            city = (invalidAddress.city),
            state = (invalidAddress.state),
            zipCode = (invalidAddress.zipCode),
            zipCodeExt = (""),
            code = "invalid_address",
            isUSPSRecommended = false
        )
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // isSelected is true for at most one row, the one whose code equals the stored selection.
        // While the selection is empty, no row is selected.
        addressListUiDt.forEach { option ->
            val isSelected = option.code == model.selectedSuggestionOption.value
            // selectable makes the whole row the tap target, and Role.RadioButton makes
            // accessibility services announce the row as a radio option.
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        onClick = { model.onOptionSelected(option.code) },
                        role = Role.RadioButton
                    )
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // onClick is null, so the radio button takes no taps of its own and clicks reach
                // the row's selectable instead; its selected state repeats the isSelected
                // comparison.
                RadioButton(
                        selected = option.code == model.selectedSuggestionOption.value,
                        onClick = null,
                        colors = RadioButtonDefaults.colors(
                            selectedColor = colorResource(id = R.color.black),
                            disabledColor = colorResource(id = R.color.color_disable_radio_button)
                        )
                )
                // ShowAddress sits beside the radio button inside the same tappable row, so
                // tapping the address text also selects that option.
                ShowAddress(option)
            }
        }
    }
}
