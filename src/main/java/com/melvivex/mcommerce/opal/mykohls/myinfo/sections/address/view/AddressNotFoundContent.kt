/*
 * Renders the sheet body shown when an entered address could not be verified, letting the user go
 * back to edit it or confirm it as entered. AddressNotFoundContent reads loading, close-on-success
 * and invalid-address values from AddEditAddressViewModel each time it composes. The close and
 * edit actions are handed to caller callbacks, while Confirm goes to the view model's
 * confirmInvalidAddress. ShowInvalidAddress prints the entered address under a title. The sheet
 * closes after confirming only when the view model sets closeBottomSheetOnSuccess, which this code
 * then resets.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.address.viewmodel.AddEditAddressViewModel

import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import address2.InvalidAddressRequestData

@Composable
fun AddressNotFoundContent(
    addEditAddressViewModel: AddEditAddressViewModel,
    onCloseBottomSheetClick: () -> Unit,
    hideBottomSheetOnSuccess: () -> Unit,
    onEditAddressButtonClick: () -> Unit
) {
    // The progress dialog is drawn in addition to the content below, not instead of it, so the
    // sheet stays in place underneath while loading.
    if (addEditAddressViewModel.isLoading.value) {
        ShowProgressDialog()
    }

    // The flag works as a one-shot event: the hide callback runs, then the flag is set back to
    // false so later recompositions do not call hideBottomSheetOnSuccess again.
    if (addEditAddressViewModel.closeBottomSheetOnSuccess.value) {
        hideBottomSheetOnSuccess()
        addEditAddressViewModel.closeBottomSheetOnSuccess.value = false
    }

    // The value is read once and passed to ShowInvalidAddress, whose parameter is non-null, so
    // invalidAddress must hold a value whenever this content is shown.
    val invalidAddress = addEditAddressViewModel.invalidAddress.value
    Column(
        Modifier.padding(
            start = Dimens.screenPaddingStart,
            top = Dimens.sectionPadding,
            end =
            Dimens.screenPaddingEnd,
            bottom =
            Dimens.sectionPadding
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment
                .CenterVertically
        ) {

            Text(
                text = stringResource(id = R.string.acc_address_not_found),
                color = AppColors.primary,
                style = InterFonts.typography().subtitle1
            )
            // The weighted spacer takes all leftover width, pushing the close icon to the far end
            // of the title row.
            Spacer(modifier = Modifier.weight(1f))
            // The circle background is applied before size, so it fills the 30dp icon area, and
            // clickable comes after size, so the tap target is that same 30dp square. Tapping only
            // calls the callback and leaves the view model untouched.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_bottom_sheet),
                modifier = Modifier
                    .background(AppColors.iconBackground, CircleShape)
                    .size(30.dp)
                    .clickable {
                        onCloseBottomSheetClick()
                    },
                colorFilter = ColorFilter.tint(AppColors.iconTint)
            )
        }

        // The padding comes before background and border, so the tinted, bordered banner sits
        // inside that spacing rather than filling it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.bannerPaddingTop, bottom = Dimens.sectionPadding)
                .background(AppColors.alertBackground)
                .border(1.dp, AppColors.alertBorder)
        ) {
            Text(
                text = stringResource(id = R.string.acc_invalid_address_message),
                modifier = Modifier
                    .padding(Dimens.bannerTextPadding)
                    .align(Alignment.Center),
                color = AppColors.primary,
                style = InterFonts.typography().caption, fontWeight = FontWeight.Medium
            )
        }


        ShowInvalidAddress(invalidAddress)

        // Both buttons use weight(1f) and split the row width equally; the confirm button's extra
        // 5dp start padding forms the gap between them.
        Row(
            modifier = Modifier.padding(bottom = Dimens.buttonRowPadding, top = Dimens.buttonRowPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // RoundedCornerShape(50) is a 50 percent corner radius, giving a pill shape. The white
            // background marks this as the secondary choice against the filled confirm button.
            OutlinedButton(
                onClick = { onEditAddressButtonClick() },
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Dimens.buttonPaddingTop, bottom = Dimens.buttonPaddingBottom),
                shape = RoundedCornerShape(50),
                border = BorderStroke(
                    1.dp,
                    AppColors.primary
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                // String.format fills the checkout_add_edit_address template with the localized
                // edit word, so that template must contain a placeholder for it.
                Text(
                    text = String.format(
                        stringResource(R.string.checkout_add_edit_address),
                        stringResource(id = R.string.edit)
                    )
                )
            }
            // Confirm calls the view model directly, and its progress and closing reach this
            // screen only through isLoading and closeBottomSheetOnSuccess read above.
            OutlinedButton(
                onClick = {
                    addEditAddressViewModel.confirmInvalidAddress()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Dimens.buttonPaddingTop, bottom = Dimens.buttonPaddingBottom, start = 5.dp),
                shape = RoundedCornerShape(50),
                border = BorderStroke(
                    1.dp,
                    AppColors.primary
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primary,
                    contentColor = Color.White
                )
            ) {
                Text(text = stringResource(id = R.string.confirm))
            }
        }

    }
}

/**
 * Stacks a semibold title and the entered address in a full-width, start-aligned column; the
 * wrapping Row adds no layout of its own.
 */
@Composable
private fun ShowInvalidAddress(invalidAddress: InvalidAddressRequestData) {
    Row(
        Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(

                text = stringResource(R.string.acc_you_entered_title),
                color = AppColors.titleText,
                style = InterFonts.typography().body1,
                fontWeight = FontWeight.SemiBold
            )
            // All line breaks and ordering in the shown address come from getFormattedAddress;
            // this text adds no formatting or empty-value fallback.
            Text(
                text = invalidAddress.getFormattedAddress(),
                color = AppColors.bodyText,
                style = InterFonts.typography().body1
            )
        }
    }
}
