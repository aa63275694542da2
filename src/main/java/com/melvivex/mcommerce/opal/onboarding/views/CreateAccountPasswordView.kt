/*
 * Renders the password step of account creation as a Compose card with a title, the lowercased
 * email from the create-account UI state, a link back to email entry, a masked password field with
 * a visibility toggle, four requirement rows and a submit button. Each keystroke goes to
 * CreateAccountViewModel, which stores the password and recomputes the length, digit, uppercase,
 * lowercase and overall-valid flags. The screen reads those flags back to tick the rows and enable
 * the button. On submit the password is Base64 encoded into MainSignInViewModel, and then the
 * completion callback runs. When MainSignInViewModel is present, the password field and the button
 * are also registered with NuDetect touch, keyboard and focus listeners.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.create_account_main.view.PasswordRequirementRow as passwordRequirementRow
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import android.util.Base64 as Base64Encoder
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts

import java.util.Locale

import kotlin.text.Charsets

/**
 * Both view models are nullable with null defaults. With createAccountModel null, the field and
 * email show empty, and every requirement and the button stay off. With model null, no listeners
 * are attached, and submit only stores nothing and fires the callback.
 */
@Composable
fun CreateAccountPasswordView(
    model: MainSignInViewModel? = null,
    createAccountModel: CreateAccountViewModel? = null,
    onPasswordSectionComplete: () -> Unit = {},
    onSignInWithAnotherEmailButton: () -> Unit = {},
    onSignInButton: (() -> Unit)? = null

) {
    // Read from the composition here so the tap handler on the column can clear focus from
    // whichever field holds it.
    val focusManager = LocalFocusManager.current
    // May be null when no software keyboard controller is available, so every hide call goes
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Collected with a lifecycle-aware helper so the screen recomposes whenever the create-account
    // state flow emits. This is null when no createAccountModel is given.
    val uiData = createAccountModel?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value

    // Only an ERROR create-account status marks the field as an error and shows the message below
    // it. A null uiData compares unequal to ERROR, so it counts as no error.
    val isInvalidPassword = uiData?.createAccountStatus == Status.ERROR

    // True means the password is shown as plain text. The toggle starts masked, and
    // rememberSaveable keeps the choice across recreation such as a rotation.
    val passwordState = rememberSaveable { mutableStateOf(false) }

    Card(
        modifier = Modifier
            .padding(top = 16.dp, bottom = 10.dp)
            .background(AppColors.white(), RoundedCornerShape(8.dp))
            .shadow(4.dp)
    ) {

        // pointerInput keyed on Unit installs the tap detector once for the life of the column,
        // instead of restarting it on each recomposition.
        Column(
            modifier = Modifier
                .pointerInput(Unit) {
                    // tapping outside the inputs clears focus
                    detectTapGestures(onTap = { focusManager.clearFocus() })
                }
                .padding(
                    top = Dimens.cardContentPadding(),
                    bottom = Dimens.cardContentPadding(),
                    start = Dimens.cardContentPadding(),
                    end = Dimens.cardContentPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.gsi_create_account_pwd_title),
                modifier = Modifier.padding(bottom = Dimens.itemSpacing()),
                color = AppColors.primary(),
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = InterFonts.interFontFamily(),
                textAlign = TextAlign.Center,
                lineHeight = 24.sp
            )

            //display email
            val email = uiData?.email ?: ""
            // Lowercasing with Locale.ROOT keeps the display independent of the device locale,
            // where a Turkish locale would otherwise turn "I" into a dotless i. An absent email
            // renders as an empty line.
            Text(
                text = email.lowercase(Locale.ROOT),
                modifier = Modifier
                    .padding(top = Dimens.itemSpacing())
                    .fillMaxWidth(),
                color = AppColors.primary(),
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle2
            )

            //Sign in with another email text
            Text(
                text = stringResource(id = R.string.gsi_main_sign_in_diff_email_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.linkSpacing())
                    .clickable { onSignInWithAnotherEmailButton() },
                color = AppColors.linkColor(),
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().caption
            )
            //Please Enter Password

            OutlinedTextField(
                value = uiData?.password ?: "",
                onValueChange = { newPassword ->
                    createAccountModel?.setPassword(newPassword)
                    createAccountModel?.updatePasswordLength()
                    createAccountModel?.updatePasswordHasDigit()
                    createAccountModel?.updatePasswordHasUpper()
                    createAccountModel?.updatePasswordHasLower()
                    createAccountModel?.updateFormValid()
                },
                textStyle = InterFonts.interTypography().body2,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.itemSpacing())
                    .let {
                        // The password field is registered only when MainSignInViewModel exists,
                        // because the listener state needs that model's passwordStateRef.
                        // Otherwise the modifier chain passes through unchanged.
                        if (model != null) {
                            // Attaches touch, keyboard and focus listeners under the component
                            // name "createAccountPasswordInputText", bound to
                            // model.passwordStateRef.
                            it.registerListeners(
                                UIComponentState("createAccountPasswordInputText", model.passwordStateRef),
                                ListenerConfiguration.Builder()
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                    .build()
                            )
                        } else {
                            it
                        }
                    },
                label = { Text(text = stringResource(id = R.string.gsi_create_account_pwd)) },
                isError = isInvalidPassword,
                visualTransformation = if (passwordState.value) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = { keyboardController?.hide() }
                ),
                singleLine = true,
                shape = RoundedCornerShape(4.dp),
                colors = ColorTheme.outlinedTextFieldColors(),
                trailingIcon = {
                    val image = if (passwordState.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility
                    Icon(
                        imageVector = image,
                        contentDescription = "",
                        modifier = Modifier
                            .size(28.dp, 18.dp)
                            .padding(start = Dimens.iconSpacing())
                            .clickable { passwordState.value = !passwordState.value },
                        tint = AppColors.iconTint()
                    )
                }
            )
            //error message if exist
            if (isInvalidPassword) {
                // The surrounding check already requires an error, so isError is always true here.
                // The message falls back to an empty string when uiData or its error message is
                // null.
                OutlinedTextFieldErrorMessage(
                    isError = isInvalidPassword,
                    errorMessage = uiData?.createAccountErrorMessage.orEmpty()
                )
            }

            //password requirements
            val minCharSatisfied = createAccountModel?.passwordLengthValidState?.value == true
            // Each row counts as met only when its state value is exactly true, so a null model or
            // null value shows the requirement as unmet. These flags are refreshed in the field's
            // onValueChange, which calls setPassword first, then the four checks, and
            // updateFormValid last. As a result the rows follow the latest keystroke.
            passwordRequirementRow(
                modifier = Modifier.padding(top = Dimens.itemSpacing()),
                message = R.string.gsi_create_account_pwd_requirements_characters,
                isMet = minCharSatisfied
            )

            // Unlike the first row, this one is given no modifier, so only the length row adds top
            // spacing of its own.
            val numberRequirement = createAccountModel?.passwordHasDigitState?.value == true
            passwordRequirementRow(
                message = R.string.gsi_create_account_pwd_requirements_number,
                isMet = numberRequirement
            )

            // Met only when passwordHasUpperState holds exactly true. A missing model or state
            // leaves the row unticked.
            val uppercaseRequirement = createAccountModel?.passwordHasUpperState?.value == true
            passwordRequirementRow(
                message = R.string.gsi_create_account_pwd_requirements_uppercase,
                isMet = uppercaseRequirement
            )

            // Met only when passwordHasLowerState holds exactly true. A missing model or state
            // leaves the row unticked.
            val lowercaseRequirement = createAccountModel?.passwordHasLowerState?.value == true
            passwordRequirementRow(
                message = R.string.gsi_create_account_pwd_requirements_lowercase,
                isMet = lowercaseRequirement
            )

            //Create password button
            val signInButtonEnabled = createAccountModel?.formValidState?.value == true
            // The click reads the password from the collected UI state rather than from the field.
            // It encodes the password as UTF-8 bytes, then Base64 with flag value 2, and passes
            // the result to MainSignInViewModel. If uiData, its password or model is null, nothing
            // is stored, but onPasswordSectionComplete still runs and the keyboard is still
            // hidden.
            Button(
                onClick = {
                    uiData?.password?.let { password ->
                        model?.setPassword(Base64Encoder.encodeToString(password.toByteArray(Charsets.UTF_8), 2))
                    }

                    onPasswordSectionComplete()
                    keyboardController?.hide()

                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.itemSpacing())
                    .let {
                        // The button is registered only when MainSignInViewModel exists, under
                        // "createAccountCreatePasswordButton". Unlike the password field, it is
                        // registered without a state reference.
                        if (model != null) {
                            it.registerListeners(
                                UIComponentState("createAccountCreatePasswordButton"),
                                ListenerConfiguration.Builder()
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                    .build()
                            )
                        } else {
                            // Without MainSignInViewModel, the button keeps its fill-width and
                            // padding modifier with no listeners attached.
                            it
                        }
                    },
                shape = RoundedCornerShape(20.dp),
                enabled = signInButtonEnabled,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = if (signInButtonEnabled) AppColors.primary() else AppColors.primaryDisabled(),
                    contentColor = if (signInButtonEnabled) AppColors.white() else AppColors.onDisabled()
                )
            ) { Text(text = stringResource(id = R.string.gsi_create_account_pwd_button)) }

            // Forgot password link modifier (not applied to any element)
            val forgotPasswordModifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.itemSpacing())
                .clickable {
                    // The forgot-password source is set to the main sign-in value before
                    // forgotPassword is called, in that order. Both calls are skipped when model
                    // is null.
                    model?.setForgotPasswordSrc(ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD)
                    model?.forgotPassword()
                }
            // Listeners are only considered when MainSignInViewModel exists, matching the guards
            // on the password field and the button.
            if (model != null) {
                forgotPasswordModifier.registerListeners(
                    UIComponentState("forgotPasswordButton"),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build()
                )
            }
        }

    }
}
