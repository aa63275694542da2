/*
 * Renders the password step of account creation: a card showing the entered email, a link to
 * switch email, a password field with a show/hide toggle, four requirement rows and a submit
 * button. Display data comes from the view model's UI state flow, while the requirement rows and
 * the button read separate state holders on the same view model. Each keystroke is pushed into the
 * view model, which then re-runs each password check and form validity in a fixed order. Leaving
 * the screen, either to use a different email or to submit, is handed to the caller through
 * callbacks. The screen never starts account creation itself.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import theme2.InterFonts
import theme2.ColorTheme

/**
 * Both callbacks default to no-ops, so a caller that passes neither gets a screen whose link and
 * button do nothing beyond their visual feedback.
 */
@Composable
fun CreateAccountPwdViewContent(
    createAccountViewModel: CreateAccountViewModel,
    onCreateAccountClick: () -> Unit = {},
    onDiffEmailClick: () -> Unit = {}
) {

    // Remembered so the scroll position survives recomposition; the column scrolls vertically when
    // the card plus keyboard exceeds the screen height.
    val scrollState = rememberScrollState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    // The email, password text, and error status and message are all taken from this one snapshot
    // of the view model's UI state.
    val uiState = createAccountViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // True only for Status.ERROR; any other status leaves the field in its normal colors and hides
    // the error message below it.
    val showCreateAccountErrorMsg = uiState.createAccountStatus == Status.ERROR

    // Held with rememberSaveable so the show/hide choice survives configuration changes such as
    // rotation; it starts as false, meaning the password is masked.
    val isPasswordVisible = rememberSaveable { mutableStateOf(false) }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {},
        content = {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.screenBackground())
                    .verticalScroll(scrollState)
                    .padding(
                        start = Dimens.contentPadding(),
                        top = Dimens.contentPadding(),
                        end = Dimens.contentPadding(),
                        bottom = Dimens.contentPadding()
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rounded background and shadow sit on the card's modifier, so the card's own
                // content is laid out inside this shaded surface.
                Card(
                    modifier = Modifier
                        .background(AppColors.surface(), RoundedCornerShape(8.dp))
                        .shadow(4.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .padding(
                                start = Dimens.contentPadding(),
                                top = Dimens.contentPadding(),
                                end = Dimens.contentPadding(),
                                bottom = Dimens.contentPadding()
                            ),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.gsi_create_account_pwd_title),
                            fontSize = 22.sp,
                            lineHeight = 24.sp,
                            fontFamily = InterFonts.fontFamily(),
                            fontWeight = FontWeight.SemiBold,
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Center
                        )

                        // Lowercased only for display; the email held in the UI state is not
                        // changed by this call.
                        Text(
                            text = uiState.email.lowercase(),
                            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Center,
                            style = InterFonts.typography().subtitle2,
                        )

                        Text(
                            text = stringResource(R.string.gsi_main_sign_in_diff_email_text),
                            modifier = Modifier
                                .padding(top = Dimens.linkTopPadding())
                                .clickable {
                                    // Only the callback runs here; nothing in the view model is
                                    // reset, so clearing the password or status on an email change
                                    // is left to the caller.
                                    onDiffEmailClick()
                                },
                            color = AppColors.link(),
                            textAlign = TextAlign.Center,
                            style = InterFonts.typography().caption
                        )

                        // The update calls take no argument, so they must run after setPassword to
                        // work on the new text, and updateFormValid runs after the four checks.
                        // With imeAction Done, the keyboard's action key only hides the keyboard;
                        // it does not submit. The field is masked with
                        // PasswordVisualTransformation unless the toggle is on. The trailing icon
                        // shows VisibilityOff while the text is visible, so the icon always shows
                        // the action a tap will take.
                        OutlinedTextField(
                            value = uiState.password,
                            onValueChange = {
                                //password value
                                createAccountViewModel.setPassword(it)
                                createAccountViewModel.updatePasswordLength()
                                createAccountViewModel.updatePasswordHasDigit()
                                createAccountViewModel.updatePasswordHasUpper()
                                createAccountViewModel.updatePasswordHasLower()
                                createAccountViewModel.updateFormValid()
                            },
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = Dimens.sectionSpacing()),
                            textStyle = InterFonts.typography().body2,
                            label = {
                                Text(
                                    text = stringResource(R.string.gsi_main_sign_in_pwd),
                                    style = InterFonts.typography()
                                        .body2
                                )
                            },
                            isError = showCreateAccountErrorMsg,
                            shape = RoundedCornerShape(4.dp),
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                keyboardController?.hide()
                            }),
                            singleLine = true,
                            visualTransformation = if (isPasswordVisible.value) VisualTransformation.None else PasswordVisualTransformation(),
                            trailingIcon = {
                                val image = if (isPasswordVisible.value)
                                    Icons.Outlined.VisibilityOff
                                else
                                    Icons.Outlined.Visibility

                                Icon(
                                    imageVector = image,
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(
                                            width = 28.dp,
                                            height = 18.dp
                                        )
                                        .padding(
                                            start = Dimens.iconStartPadding()
                                        )
                                        .clickable {
                                            // Flipping this state recomposes the field, which
                                            // swaps both the visual transformation and the
                                            // trailing icon in one pass.
                                            isPasswordVisible.value = !isPasswordVisible.value
                                        }, tint = AppColors.iconTint()
                                )
                            }
                        )

                        // Shown together with the field's error coloring. For example, a
                        // createAccountStatus of ERROR turns the field red and displays
                        // createAccountErrorMessage here; switching to any other status removes
                        // both.
                        if (showCreateAccountErrorMsg) {
                            OutlinedTextFieldErrorMessage(
                                isError = showCreateAccountErrorMsg,
                                errorMessage = uiState.createAccountErrorMessage
                            )
                        }

                        // Only this first row gets top padding, separating the list from the field
                        // or error message above. The three rows after it stack directly beneath
                        // it with no spacing.
                        PasswordRequirementRow(
                            modifier = Modifier.padding(top = Dimens.sectionSpacing()),
                            message = R.string.gsi_create_account_pwd_requirements_characters,
                            isMet = createAccountViewModel.passwordLengthValidState.value
                        )
                        // Each row reads one view model state holder, so its color and icon change
                        // as soon as the matching update call in onValueChange changes that value.
                        PasswordRequirementRow(
                            message = R.string.gsi_create_account_pwd_requirements_number,
                            isMet = createAccountViewModel.passwordHasDigitState.value
                        )
                        PasswordRequirementRow(
                            message = R.string.gsi_create_account_pwd_requirements_uppercase,
                            isMet = createAccountViewModel.passwordHasUpperState.value
                        )
                        PasswordRequirementRow(
                            message = R.string.gsi_create_account_pwd_requirements_lowercase,
                            isMet = createAccountViewModel.passwordHasLowerState.value
                        )

                        // Both enabled and the two colors are derived from formValidState, so an
                        // invalid form gives a button that is grey and ignores taps. A tap calls
                        // only onCreateAccountClick, so submitting the current password is the
                        // caller's job.
                        Button(
                            onClick = {
                                onCreateAccountClick()
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = Dimens.sectionSpacing()
                                ),
                            enabled = createAccountViewModel.formValidState.value,
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (createAccountViewModel.formValidState.value) AppColors.primaryText() else AppColors.disabledButtonBackground(),
                                contentColor = if (createAccountViewModel.formValidState.value) AppColors.surface() else AppColors.disabledButtonContent()
                            ),
                        ) {
                            // The explicit fontFamily overrides the family from the body1 style,
                            // while size and other text settings still come from that style.
                            Text(
                                text = stringResource(R.string.gsi_create_account_pwd_button_text),
                                fontFamily = FontFamily.Default,
                                fontWeight = FontWeight.Medium,
                                style = InterFonts.typography().body1
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Password requirement row for password description section
 */
@Composable
fun PasswordRequirementRow(
    modifier: Modifier = Modifier,
    @StringRes message: Int,
    isMet: Boolean
) {
    // Draws one requirement line: its message text, and a check icon when isMet is true or a
    // cancel icon when it is false. Only the caller's modifier is applied to the row, which is how
    // the first row gets its extra top spacing.
    Row(
        modifier = modifier
    ) {
        // weight(1f) lets the text fill all width the icon does not use, pushing the icon to the
        // row's end and wrapping long messages instead of squeezing the icon.
        Text(
            text = stringResource(id = message),
            modifier = Modifier.weight(1f),
            color = if (isMet) AppColors.requirementMet() else AppColors.requirementUnmet(),
            fontWeight = FontWeight.Medium,
            style = InterFonts.typography().caption
        )
        // The icon is tinted with the same met or unmet color as the text. Its contentDescription
        // is null, so accessibility services skip it and announce only the message text.
        Icon(
            modifier = Modifier
                .size(28.dp, 18.dp)
                .padding(
                    start = Dimens.iconStartPadding()
                ),
            imageVector = if (isMet) Icons.Outlined.CheckCircle else Icons.Outlined.Cancel,
            contentDescription = null,
            tint = if (isMet) AppColors.requirementMet() else AppColors.requirementUnmet()
        )
    }
}
