/*
 * Shows a form for naming an alternate pickup person and sends it through the view model. Every
 * value it shows is read from view-model state on each composition: the success flag, the loading
 * flag, the error text, the section type and the three field values. Edits to the text fields
 * write straight back into that state. The submit button is enabled by isFormValid and passes the
 * order data given to this function to updateAlternatePickupPerson. When the success flag turns
 * true, the form runs the purchase-details callback and then the close callback. The section type
 * decides whether the intro message and the cancel button appear and whether the submit label
 * reads add or save.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel
import java.util.TimerTask
import theme2.ColorTheme
import theme2.InterFonts

/**
 * The four order values are not used in the layout; they are only passed on to
 * updateAlternatePickupPerson when the submit button is clicked.
 */
@Composable
fun AlternatePickupPersonView(
    viewModel: AlternatePickupPersonViewModel,
    emailId: String,
    orderId: String,
    postalCode: String,
    shipmentIndex: Int,
    onCloseBottomSheetClick: () -> Unit,
    handlePurchaseDetails: () -> Unit
) {
    // This runs during composition, so setting the flag back to false is what keeps both callbacks
    // from firing again on a later recomposition. The purchase-details callback runs before the
    // sheet is asked to close.
    if (viewModel.successState.value) {
        handlePurchaseDetails.invoke()
        viewModel.successState.value = false
        onCloseBottomSheetClick()
    }
    // The progress dialog is drawn in addition to the form, which stays composed while the loading
    // flag is true.
    if (viewModel.isLoading.value) {
        ShowProgressDialog()
    }
    Column(
        modifier = Modifier
            .padding(Dimens.startPadding(), Dimens.topPadding(), Dimens.endPadding(), Dimens.bottomPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (viewModel.error.value.isNotEmpty()) {
            ErrorBannerCompose(errorMessage = viewModel.error.value)
            // Clears the error message after five seconds.
            DisposableEffect(viewModel.error.value) {
                // The effect is keyed on the error text, so a new message disposes the previous
                // effect and cancels its pending task before a fresh five-second task is
                // scheduled. The banner is shown only while the text is non-empty, so clearError
                // removing it also ends this effect.
                val clearTask = object : TimerTask() {
                    override fun run() {
                        viewModel.clearError()
                    }
                }
                viewModel.errorTimer.schedule(clearTask, 5000)
                // Only this task is cancelled; errorTimer itself belongs to the view model and
                // stays usable for later errors.
                onDispose { clearTask.cancel() }
            }
        }

        // The intro message appears only in the add section type; every other section type shows
        // the fields without it.
        if (viewModel.sectionType.value == AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON) {
            Text(
                text = stringResource(R.string.alternate_pickup_person_sheet_message),
                style = InterFonts.melvivexInterTypography().body2,
                color = AppColors.primaryColor()
            )
        }

        OutlinedTextField(
            value = viewModel.firstName.value,
            textStyle = InterFonts.melvivexInterTypography().body1,
            label = AlternatePickupPersonComposables.firstNameLabel,
            onValueChange = {
                if (it.length <= 40) {
                    // An edit longer than 40 characters is dropped rather than cut short. For
                    // example, pasting 41 characters into an empty field leaves it empty.
                    viewModel.firstName.value = it
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.verticalSpacing())
                .background(Color.White, RoundedCornerShape(4.dp)),
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(4.dp),
            colors = ColorTheme.outlinedTextFieldColors()
        )

        OutlinedTextField(
            value = viewModel.lastName.value,
            onValueChange = {
                if (it.length <= 40) {
                    // The same 40-character rule applies here: an over-long edit leaves the
                    // previous last name in place.
                    viewModel.lastName.value = it
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.verticalSpacing())
                .background(Color.White, RoundedCornerShape(4.dp)),
            textStyle = InterFonts.melvivexInterTypography().body1,
            label = AlternatePickupPersonComposables.lastNameLabel,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            colors = ColorTheme.outlinedTextFieldColors()
        )

        // The email field has no length cap, so every edit is stored. Its Done action ends the
        // Next chain started by the two name fields.
        OutlinedTextField(
            value = viewModel.email.value,
            onValueChange = {
                viewModel.email.value = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.verticalSpacing())
                .background(Color.White, RoundedCornerShape(4.dp)),
            textStyle = InterFonts.melvivexInterTypography().body1,
            label = AlternatePickupPersonComposables.emailLabel,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            ),
            singleLine = true,
            colors = ColorTheme.outlinedTextFieldColors()
        )
        // Both buttons use weight 1f, so they split the row evenly in the add section type.
        // Otherwise the submit button takes the whole width.
        Row(
            modifier = Modifier
                .padding(top = Dimens.verticalSpacing(), bottom = Dimens.verticalSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            if (viewModel.sectionType.value == AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON) {
                // Cancel only closes the sheet; the values typed into the fields are left in the
                // view model unchanged.
                OutlinedButton(
                    onClick = { onCloseBottomSheetClick() },
                    modifier = Modifier
                        .weight(1f)
                        .padding(top = Dimens.topPadding(), bottom = Dimens.bottomPadding()),
                    shape = RoundedCornerShape(50),
                    border = BorderStroke(1.dp, AppColors.primaryColor()),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                        contentColor = Color.Black
                    ),
                    content = AlternatePickupPersonComposables.cancelButtonContent
                )
            }
            // isFormValid is read three times here, for enabled, border and background, so a form
            // that is not valid shows the disabled colour and cannot be clicked. The label reads
            // add in the add section type and save otherwise.
            OutlinedButton(
                onClick = {
                    viewModel.updateAlternatePickupPerson(emailId, orderId, postalCode, shipmentIndex)
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = 5.dp,
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding()
                    ),
                enabled = viewModel.isFormValid(),
                shape = RoundedCornerShape(50),
                border = if (viewModel.isFormValid()) BorderStroke(1.dp, AppColors.primaryColor()) else BorderStroke(
                    1.dp,
                    AppColors.disabledColor()
                ),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (viewModel.isFormValid()) AppColors.primaryColor() else AppColors.disabledColor(),
                    contentColor = Color.White
                ),
                content = {
                    Text(
                        text = if (viewModel.sectionType.value == AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON)
                            stringResource(R.string.acc_add_text) else stringResource(R.string.acc_save_text),
                        color = Color.White,
                        style = InterFonts.melvivexInterTypography().subtitle2
                    )
                }
            )
        }
    }
}
