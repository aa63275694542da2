/*
 * Shows the bottom sheet that asks the user to re-enter their password before an account change
 * goes through. It has a title with a close icon, an explanatory line, a password field with a
 * visibility toggle and error text, a Continue button and a forgot-password link. The password
 * text, error flag, error message and loading flag all live in the passed view model. The sheet
 * reads them while composing and writes the password and error flag back on each edit, so only the
 * show/hide toggle is local state. Close and forgot-password fire their callbacks directly, while
 * the confirmation callback is handed to the view model's submit call.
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
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.AppColors
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.myinfo.sections.profile.viewmodel.ProfilePasswordConfirmationViewModel
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * Holds no state of its own except the visibility toggle; the caller controls when the sheet is
 * shown and reacts through the three lambdas.
 */
@Composable
fun BottomSheetContent(
    profilePasswordConfirmationViewModel: ProfilePasswordConfirmationViewModel,
    onPasswordConfirmationClick: () -> Unit,
    onForgotPasswordClick: () -> Unit,
    onCloseBottomSheetClick: () -> Unit
) {
    val viewModel = profilePasswordConfirmationViewModel
    // remember keeps the toggle across recompositions but not once the sheet leaves composition,
    // so a reopened sheet starts with the password masked again.
    val passwordVisible = remember { mutableStateOf(false) }

    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = Dimens.verticalPadding(),
                    end = Dimens.horizontalPadding(),
                    bottom = Dimens.verticalPadding()
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title all the width left after the close icon, which keeps the
            // icon pinned to the row's end even when the title wraps.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = stringResource(id = R.string.acc_enter_kohl_s_password),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().subtitle1
            )
            Icon(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = "Close",
                modifier = Modifier.clickable { onCloseBottomSheetClick() },
                tint = AppColors.iconTint()
            )

        }
        // Top padding is zero so the subtitle sits close under the title row, whose bottom padding
        // already provides the gap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = 0.dp,
                    end = Dimens.horizontalPadding(),
                    bottom = Dimens.verticalPadding()
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = stringResource(id = R.string.acc_just_confirming_that_this_is_you),
                fontWeight = FontWeight.Normal,
                style = InterFonts.interTypography().subtitle1
            )


        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = 0.dp,
                    end = Dimens.horizontalPadding(),
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The label switches to the error color together with the field border and the message
            // below, all driven by the same passwordError flag.
            Text(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = R.string.acc_password),
                color = if (viewModel.passwordError.value) AppColors.errorColor() else AppColors.labelColor(),
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().subtitle2
            )
            // Recomputed on every recomposition from the toggle; PasswordVisualTransformation
            // masks only what is displayed, and the stored password value stays plain text.
            val visualTransformation = if (passwordVisible.value) VisualTransformation.None else PasswordVisualTransformation()
            // The edit order matters. Clearing passwordError first removes the red label, border
            // and message on the first keystroke. isFormComplete runs after the new text is
            // stored, so it sees the current password. Only the unfocused border color is
            // overridden, so the focused state keeps the default colors.
            OutlinedTextField(
                value = viewModel.password.value,
                onValueChange = {
                    viewModel.passwordError.value = false
                    viewModel.password.value = it
                    viewModel.isFormComplete()
                },
                modifier = Modifier.fillMaxWidth(),
                trailingIcon = {
                    val icon = if (passwordVisible.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff
                    val description = if (passwordVisible.value) "Hide password" else "Show password"
                    IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                        // The description names the action a tap will perform, so it reads "Show
                        // password" while the text is masked.
                        Icon(imageVector = icon, contentDescription = description)
                    }
                },
                visualTransformation = visualTransformation,
                singleLine = true,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    unfocusedBorderColor = if (viewModel.passwordError.value) AppColors.errorColor() else AppColors.borderColor()
                )
            )

            if (viewModel.passwordError.value) {
                Row(modifier = Modifier.padding(top = 2.dp), verticalAlignment = Alignment.Top) {
                    // TextUtils.isEmpty is true for both null and an empty string, so either case
                    // falls back to the generic invalid-password resource. A non-empty message
                    // from the view model is shown as it is.
                    val errorMessage =
                        if (TextUtils.isEmpty(viewModel.passwordErrorMessage.value)) stringResource(R.string.acc_password_is_not_valid) else viewModel.passwordErrorMessage.value
                    Text(
                        text = errorMessage,
                        color = AppColors.errorColor(),
                        modifier = Modifier.padding(start = 2.dp),
                        style = InterFonts.interTypography().subtitle2
                    )
                }
            }
        }

        // The Int overload is a percentage of the shape's size, so 50 rounds each end into a full
        // semicircle and gives a pill shape at any button height.
        val shape = RoundedCornerShape(50)

        // onPasswordConfirmationClick is wrapped in a lambda and passed to submitAccountChange
        // rather than called here, so the view model decides when, or whether, the caller learns
        // that the password was confirmed.
        Button(
            onClick = {
                viewModel.submitAccountChange { onPasswordConfirmationClick() }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = 12.dp,
                    end = Dimens.horizontalPadding(),
                    bottom = Dimens.verticalPadding()
                ),
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White
            )
        ) {
            // Comparing with == false means any other value, including null if the state type is
            // nullable, shows the spinner instead of the label.
            if (viewModel.isLoading.value == false) {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Continue",
                    color = Color.White, textAlign = TextAlign.Center,
                    style = InterFonts.interTypography().subtitle2
                )
            } else {
                // The spinner has a fixed size of 30dp, so the button keeps roughly the same
                // height when it swaps between the label and the spinner.
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(30.dp), color = Color.White)
                }
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(
                    start = Dimens.horizontalPadding(),
                    top = 0.dp,
                    end = Dimens.horizontalPadding(),
                    bottom = Dimens.verticalPadding()
                ), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
        ) {
            // Only the text itself is clickable, not the whole row, so taps in the centered row's
            // side padding do not trigger onForgotPasswordClick.
            Text(
                text = stringResource(id = R.string.acc_forgot_password),
                modifier = Modifier.clickable { onForgotPasswordClick() },
                color = AppColors.linkColor(),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().body2
            )
        }

    }
}
