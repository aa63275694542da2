/*
 * Renders the bottom-sheet content shown when an entered address could not be validated: a heading
 * with a close icon, an explanatory card, the address as entered, and buttons to edit it or
 * confirm it anyway. AddressNotFoundContent reads the loading flag, the close-on-success flag and
 * the invalid address from EditAddressViewModel on each composition, while ShowInvalidAddress only
 * lays out the address it is given. Closing and editing are passed back to the caller through
 * callbacks, but confirming calls the view model directly. The view model's success flag later
 * makes this screen call hideBottomSheetOnSuccess and then clear the flag.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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

import address2.InvalidAddressRequestData
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

/**
 * Takes the shared view model plus three callbacks from the hosting sheet; it holds no state of
 * its own, so everything shown comes from the view model's values at composition time.
 */
@Composable
fun AddressNotFoundContent(
    editAddressViewModel: EditAddressViewModel,
    onCloseBottomSheetClick: () -> Unit,
    hideBottomSheetOnSuccess: () -> Unit,
    onEditAddressButtonClick: () -> Unit
) {
    // The progress dialog is added alongside the content rather than replacing it, so the address
    // and buttons are still composed while loading.
    if (editAddressViewModel.isLoading.value) {
        ShowProgressDialog()
    }
    // Treated as a one-shot event: the sheet is hidden and the flag is reset in the same pass, so
    // a success hides the sheet once instead of on every later recomposition that still sees true.
    if (editAddressViewModel.closeBottomSheetOnSuccess.value) {
        hideBottomSheetOnSuccess()
        editAddressViewModel.closeBottomSheetOnSuccess.value = false
    }
    // Requires the view model to already hold an InvalidAddressRequestData here; a null or any
    // other type makes this cast throw before anything is drawn.
    val invalidAddress = editAddressViewModel.invalidAddress.value as InvalidAddressRequestData
    Column(
        modifier = Modifier.padding(
            Dimens.startPadding(),
            Dimens.verticalPadding(),
            Dimens.endPadding(),
            Dimens.verticalPadding()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.acc_address_not_found),
                color = AppColors.primary(),
                style = InterFonts.interTypography().subtitle1
            )
            // The weighted spacer takes all leftover width, pushing the close icon to the far end
            // of the heading row.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = stringResource(id = R.string.close_bottom_sheet),
                modifier = Modifier
                    .background(AppColors.circleBackground(), CircleShape)
                    .size(30.dp)
                    .clickable { onCloseBottomSheetClick() },
                colorFilter = ColorFilter.tint(AppColors.iconTint())
            )
        }
        // Padding comes before background and border in the chain, so the top and bottom gaps sit
        // outside the bordered card rather than inside it.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, Dimens.topPaddingSmall(), 0.dp, Dimens.verticalPadding())
                .background(AppColors.cardBackground())
                .border(1.dp, AppColors.cardBorder())

        ) {
            // The child's own Center alignment overrides the Box's TopStart content alignment for
            // this message.
            Text(
                text = stringResource(id = R.string.acc_invalid_address_message),
                modifier = Modifier
                    .padding(Dimens.allPadding())
                    .align(Alignment.Center),
                color = AppColors.primary(),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().caption
            )
        }
        // Shows the rejected address between the message card and the buttons so the user can
        // check it before choosing.
        ShowInvalidAddress(invalidAddress)
        Row(
            modifier = Modifier.padding(0.dp, Dimens.rowVerticalPadding(), 0.dp, Dimens.rowVerticalPadding()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Editing is left entirely to the caller; this screen does not change view model state
            // when it is pressed.
            OutlinedButton(
                onClick = {
                    onEditAddressButtonClick()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(0.dp, Dimens.buttonTopPadding(), 0.dp, Dimens.buttonBottomPadding()),
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, AppColors.primary()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                Text(
                    text = stringResource(id = R.string.acc_edit_address),
                    style = InterFonts.interTypography().button,
                    color = AppColors.primary()
                )
            }
            // Both buttons use weight 1f, so they split the row width equally; the 5 dp start
            // padding is the only gap between them. Confirming does not close the sheet here,
            // which waits for closeBottomSheetOnSuccess.
            OutlinedButton(
                onClick = {
                    editAddressViewModel.confirmInvalidAddress()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(5.dp, Dimens.buttonTopPadding(), 0.dp, Dimens.buttonBottomPadding()),
                enabled = true,
                shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, AppColors.primary()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primary(),
                    contentColor = Color.White
                )
            ) {
                Text(
                    text = stringResource(id = R.string.acc_confirm_address),
                    style = InterFonts.interTypography().button
                )
            }
        }

    }
}

/**
 * Shows a semibold title over the address as a single formatted body line, filling the available
 * width so long addresses wrap instead of being cut.
 */
@Composable
private fun ShowInvalidAddress(invalidAddress: InvalidAddressRequestData) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.acc_you_entered_title),
                color = AppColors.headingText(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().body1
            )
            Text(
                text = invalidAddress.getFormattedAddress(),
                color = AppColors.bodyText(),
                style = InterFonts.interTypography().body1
            )
        }
    }
}
