/*
 * Draws a bottom-sheet panel that asks the user to choose between a USPS-suggested address and the
 * address as they entered it, then save the choice. SuggestionAddressContent reads the loading
 * flag, the close-on-success flag, the entered address and the suggestion from
 * AddEditAddressViewModel. It then draws a header with a close icon, a prompt, the two choices and
 * a save button. ShowAddressSuggestion turns the two inputs into two radio rows keyed by a code,
 * and ShowAddress draws the text of one row. Tapping a row passes its code to onOptionSelected,
 * and the row whose code equals selectedSuggestionOption shows as selected. The save button stays
 * disabled until some option code is stored.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import address.AddressSuggestion
import address2.InvalidAddressRequestData
import address2.SuggestionAddressUIData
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
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel
import theme2.InterFonts

@Composable
private fun ShowAddress(address: SuggestionAddressUIData) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.startPadding,
                    end = Dimens.endPadding,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weight lets the address text take the width left in the row and wrap inside it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Only the first entry built in ShowAddressSuggestion sets isUSPSRecommended, so
                // only the suggestion gets this label.
                if (address.isUSPSRecommended) {
                    Text(
                        text =  "USPS RECOMMENDS:",
                        color = AppColors.uspsRecommended,
                        fontWeight = FontWeight.SemiBold,
                        style = InterFonts.melvivexInterTypography.body1
                    )
                }
                // The text comes from getFormattedAddress on the UI data, so this composable does
                // no formatting itself.
                Text(
                    text = address.getFormattedAddress(), color = AppColors.bodyText,
                    style = InterFonts.melvivexInterTypography.body1
                )
            }
        }
}

/**
 * Builds the suggestion and the entered address as two radio rows. Only the code of the tapped row
 * goes back to the viewmodel.
 */
@Composable
private fun ShowAddressSuggestion(
    invalidAddress: InvalidAddressRequestData,
    suggestion: AddressSuggestion,
    addAddressEditViewModel: AddEditAddressViewModel
) {
    // The USPS suggestion is offered first, the address as entered second
    val addressList = arrayListOf(
        SuggestionAddressUIData(
            address1 = suggestion.address1,
            address2 = suggestion.address2 ?: "",
            city = suggestion.city,
            state = suggestion.state,
            zipCode = suggestion.zipCode,
            zipCodeExt = suggestion.zipCodeExt ?: "",
            code = "usps_recommended",
            isUSPSRecommended = true,
        ),
        SuggestionAddressUIData(
            address1 = invalidAddress.address1,
            address2 = invalidAddress.address2,
            city = invalidAddress.city,
            state = invalidAddress.state,
            zipCode = invalidAddress.zipCode,
            zipCodeExt = "",
            code = "invalid_address",
            isUSPSRecommended = false,
        )
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        addressList.forEach { address ->
            val isSelected = (address.code == addAddressEditViewModel.selectedSuggestionOption.value)
            Row(
                modifier = Modifier
                    .selectable(
                        selected = isSelected,
                        role = Role.RadioButton,
                        onClick = { addAddressEditViewModel.onOptionSelected(address.code) }
                    )
                    .padding(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = isSelected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(R.color.black),
                        disabledColor = colorResource(R.color.color_disable_radio_button)
                    )
                )
                ShowAddress(address = address)
            }
        }
    }
}

@Composable
fun SuggestionAddressContent(
   addEditAddressViewModel: AddEditAddressViewModel,
   onCloseBottomSheetClick: () -> Unit,
   hideBottomSheetOnSuccess: () -> Unit
) {
    // The progress dialog is drawn on top of the content, not in place of it, so the panel still
    // renders while loading.
    if (addEditAddressViewModel.isLoading.value) {
        ShowProgressDialog()
    }

    // The panel is hidden when the viewmodel raises this flag, and then the flag is cleared.
    // Clearing it means the hide callback runs once for each time the flag is set, not on every
    // recomposition that follows.
    if (addEditAddressViewModel.closeBottomSheetOnSuccess.value) {
        hideBottomSheetOnSuccess()
        addEditAddressViewModel.closeBottomSheetOnSuccess.value = false
    }


    // Both values are read fresh on each composition and passed down as they are, with no null
    // handling here.
    val invalidAddress = addEditAddressViewModel.invalidAddress.value
    val suggestion = addEditAddressViewModel.addressSuggestion.value

    Column(
        modifier = Modifier.padding(start = Dimens.startPadding,
            top = Dimens.verticalPadding,
            end = Dimens.endPadding,
            bottom = Dimens.verticalPadding),

       verticalArrangement = Arrangement.Top,
       horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
           Text(text = "Confirm Address",
               color = AppColors.primary,
               style = InterFonts.melvivexInterTypography.subtitle1)
           // The weighted spacer takes up the free width and pushes the close icon to the right
           // edge.
           Spacer(Modifier.weight(1f))
           Image(
               painter = painterResource(R.drawable.ic_close),
               contentDescription = stringResource(R.string.close_bottom_sheet),
               modifier = Modifier
                   .background(
                       color = AppColors.circleBackground,
                       shape = CircleShape
                   )
                   .size(width = 30.dp, height = 30.dp)
                   .clickable {
                       // Closing only calls the caller's callback. It does not change any
                       // viewmodel state.
                       onCloseBottomSheetClick()
                   },
               colorFilter = ColorFilter.tint(AppColors.iconTint)
           )
        }
        Text (text = "Which address would you like to use?",
            modifier = Modifier
                .padding(top = Dimens.verticalPadding, bottom = Dimens.textBottomPadding),
            color = AppColors.bodyText,
            style = InterFonts.melvivexInterTypography.subtitle2)
        ShowAddressSuggestion(
            invalidAddress = invalidAddress,
            suggestion = suggestion,
            addAddressEditViewModel = addEditAddressViewModel
        )
        Row(
            modifier = Modifier.padding(top = Dimens.topPadding, bottom = Dimens.bottomPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The button turns on once any non-empty option code is stored. Both codes built in
            // ShowAddressSuggestion are non-empty, so tapping either row enables it.
            val isSaveButtonEnabled = addEditAddressViewModel.selectedSuggestionOption.value.isNotEmpty()
            // The save action is left entirely to the viewmodel, which works from the option it
            // already holds. No address is passed from here.
            OutlinedButton(onClick = { addEditAddressViewModel.saveSuggestionOrInvalidAddress() },
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Dimens.buttonTopPadding, bottom = Dimens.buttonBottomPadding),
                enabled = isSaveButtonEnabled,
                shape = RoundedCornerShape(50),
                border = BorderStroke(
                    1.dp, if (isSaveButtonEnabled) AppColors.primary else AppColors.disabled
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (isSaveButtonEnabled) AppColors.primary else AppColors.disabled,
                    contentColor = Color.White)
            ) {
                // The button's content comes from confirmAddressLambda, called with this RowScope
                // as its receiver.
                SuggestionAddressSingletons.confirmAddressLambda(this)
            }
        }
    }
}
