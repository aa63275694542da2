/*
 * Renders the body of a bottom sheet for editing an email address, reading and writing fields held
 * on a ProfileFormViewModel. Each keystroke in the text field is written back to the view model's
 * emailText, clears emailValid and then asks the view model to recheck the form. An error line
 * shows under the field while emailValid is true, and the confirm button is enabled by
 * isFormValidated. When pressed, the button passes the text to onEmailChange if isCustomerInit is
 * set, then calls the confirm callback; while isLoading is true it shows a spinner in place of its
 * label.
 */
package app.profile.email

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfileFormViewModel
import theme2.ColorTheme
import theme2.InterFonts

/**
 * Lays out three stacked sections: a title row with a close icon, the email field with its
 * optional error line, and the confirm button. The two callbacks are only invoked from the close
 * icon and the button.
 */
@Composable
fun ProfileEditEmailBottomSheetContent(
    profileEditEmailViewModel: ProfileFormViewModel,
    onEditEmailConfirmClick: () -> Unit,
    onCloseBottomSheetClick: () -> Unit
) {
    // May be null, so the Done action hides the keyboard through a safe call and does nothing when
    // no controller is available.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //region Fragment Title
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = Dimens.verticalPadding(),
                    end = Dimens.horizontalPadding(),
                    bottom = Dimens.verticalPadding()
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1 makes the title take all width left over, which keeps the close icon
            // pinned to the end of the row.
            Text(
                text = stringResource(R.string.acc_edit_email_address),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f),
                style = InterFonts.interTypography()
                    .subtitle1
            )

            // Tapping the icon only calls the close callback; it does not reset emailText or any
            // other view model field.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(R.string.acc_close_edit_email_address),
                modifier = Modifier.clickable { onCloseBottomSheetClick.invoke() },
                tint = AppColors.closeIconColor()
            )
        }
        //endregion

        //region Email Text/Error
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    end = Dimens.horizontalPadding(),
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Email Address Row
            val emailText = profileEditEmailViewModel.emailText.value
            // Drives the field's error styling below: the field is drawn as an error while this
            // flag is true.
            val emailValid = profileEditEmailViewModel.emailValid.value

            // The order in onValueChange matters: the text is stored and emailValid cleared before
            // isFormComplete runs, so that check sees the new text. Because every edit sets
            // emailValid to false, the error line disappears as soon as the user types, until the
            // view model sets the flag again.
            OutlinedTextField(
                value = emailText,
                onValueChange = {
                    profileEditEmailViewModel.emailText.value = it
                    profileEditEmailViewModel.emailValid.value = false
                    profileEditEmailViewModel.isFormComplete()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    ),
                readOnly = false,
                label = { Text(text = stringResource(R.string.acc_edit_email_address)) },
                isError = emailValid,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { softwareKeyboardController?.hide() }
                ),
                singleLine = true,
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors()
            )

            // Error Row
            if (profileEditEmailViewModel.emailValid.value) {
                // Present only while emailValid is true, so the layout below the field grows by
                // this row when an error is flagged.
                Row(
                    modifier = Modifier.padding(
                        top = 2.dp
                    ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // TextUtils.isEmpty is true for both null and zero-length text. For example,
                    // an errorMessage of "" falls back to the incomplete-email string, while any
                    // non-empty message from the view model is shown as is.
                    val errStr = if (!TextUtils.isEmpty(profileEditEmailViewModel.errorMessage.value))
                        profileEditEmailViewModel.errorMessage.value
                    else stringResource(R.string.acc_incomplete_email_address)
                    Text(
                        text = errStr,
                        modifier = Modifier.padding(
                            start = 2.dp
                        ),
                        color = AppColors.errorTextColor(),
                        style = InterFonts.interTypography()
                            .overline
                    )
                }
            }
        }
        //endregion

        //region Bottom Button
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = 12.dp,
                    end = Dimens.horizontalPadding(),
                    bottom = 16.dp
                ),
            onClick = {
                if (profileEditEmailViewModel.isCustomerInit) {
                    // Runs only when isCustomerInit is true and receives the current emailText;
                    // the confirm callback on the next line is called in both cases, and always
                    // after onEmailChange.
                    profileEditEmailViewModel.onEmailChange.invoke(profileEditEmailViewModel.emailText.value)
                }
                onEditEmailConfirmClick.invoke()
            },
            enabled = profileEditEmailViewModel.isFormValidated.value,
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White
            )
        ) {
            // The button's enabled state comes only from isFormValidated; isLoading changes only
            // what is drawn inside it.
            if (!profileEditEmailViewModel.isLoading.value)
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.acc_continue),
                    color = Color.White,
                    style = InterFonts.interTypography()
                        .subtitle2,
                    textAlign = TextAlign.Center
                )
            else {
                // Centers the spinner within the button's content area in place of the full-width
                // label.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.Center
                ) {
                    // Fixed at 30dp and drawn in white so it stays visible on the black button
                    // background.
                    CircularProgressIndicator(
                        modifier = Modifier
                                .size(30.dp),
                                color = Color.White
                    )
                }
            }
        }
        //endregion
    }
}
