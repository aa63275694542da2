/*
 * Renders an email-first sign-in card and connects it to the account-lookup flow of a
 * MainSignInViewModel. SignInCard collects the view model's UI state. It shows a progress dialog
 * while the lookup runs, reports success or failure through callbacks, and wraps SignInCardContent
 * in a styled Card. The content reads the same state to fill the email field and both error
 * messages. It sends each edit back through setEmail and updateEmailValidity, and the Continue
 * button calls lookupAccount only after the email validates. A locally saved flag governs the
 * invalid-email message, separately from lookup errors held by the view model, and debug builds
 * show the selected host name at the bottom.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.values.ConstantValues
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.GuidedSignInErrorHeader
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OutlinedTextFieldErrorMessage
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ResendOTPError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import account.MainSignInUiData

@Composable
fun SignInCard(
    model: MainSignInViewModel? = null,
    onLookupSuccess: () -> Unit = {},
    onLookupFailure: (LookupError) -> Unit = {},
    onCreateAccountClick: (() -> Unit)? = null
) {
    // State is collected only while the lifecycle allows it; with no model this is null, so no
    // dialog or callback runs and the content shows an empty email field with no errors.
    val signInUiData = model?.uiStateFlow?.collectValueAsStateLifecycleAware()?.value

    signInUiData?.let {
        // The progress dialog stays in composition only while the status is LOADING and disappears
        // once it becomes SUCCESS or ERROR.
        if (it.lookupStatus == Status.LOADING) {
            ShowProgressDialog()
        }
    }

    signInUiData?.let {
        when (it.lookupStatus) {
            Status.ERROR -> {
                // Keyed on Unit, the effect starts once each time this branch enters composition,
                // so recompositions while the status stays ERROR do not call onLookupFailure
                // again; a move to another status and back to ERROR calls it once more.
                LaunchedEffect(Unit) { onLookupFailure(it.lookupErrorCode) }
            }
            Status.SUCCESS -> {
                // Follows the same once-per-entry rule as the error branch, so onLookupSuccess
                // fires once per arrival at SUCCESS.
                LaunchedEffect(Unit) { onLookupSuccess() }
            }
            else -> Unit
        }
    }

    // The background is drawn before the shadow in the modifier chain; the Card supplies its own
    // surface on top of both.
    Card(
        modifier = Modifier.padding(top = Dimens.paddingTop())
            .background(color = AppColors.cardBackground(), shape = RoundedCornerShape(8.dp))
            .shadow(elevation = 4.dp)
    ) {
        // The same state snapshot and model are passed down, so the content never collects the
        // flow itself.
        SignInCardContent(
            signInUiData,
            model,
            onCreateAccountClick = onCreateAccountClick
        )
    }
}

@Composable
fun SignInCardContent(
    signInUiData: MainSignInUiData? = null,
    model: MainSignInViewModel? = null,
    onCreateAccountClick: (() -> Unit)? = null
) {
    val focusManager = LocalFocusManager.current
    val context = LocalSoftwareKeyboardController.current

    // Only lookup errors other than PROF9100 mark the field red and show the server message; with
    // ERROR and PROF9100 this is false, although onLookupFailure still receives that code.
    val showSpecificError =
        signInUiData?.lookupStatus == Status.ERROR &&
                signInUiData.lookupErrorCode != LookupError.PROF9100

    // Tri-state flag: null means never validated, true means the invalid-email message is showing,
    // and false means the last check passed; rememberSaveable keeps it across configuration
    // changes.
    val emailErrState = rememberSaveable { mutableStateOf(null as Boolean?) }

    Column(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap on the column's empty area clears focus from the email field.
                detectTapGestures(onTap = {
                    focusManager.clearFocus()
                })
            }
            .padding(
                start = Dimens.paddingDefault(),
                end = Dimens.paddingDefault(),
                top = Dimens.paddingDefault(),
                bottom = Dimens.paddingDefault()
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    )
    {
        // Header 1
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_title),
            color = AppColors.textColor(),
            fontFamily = InterFonts.melvivexInterSemiBold(),
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().h5
        )

        // Header 2
        Text(
            text = stringResource(id = R.string.gsi_main_create_account),
            color = AppColors.textColor(),
            fontFamily = InterFonts.melvivexInterSemiBold(),
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().subtitle1,
        )

        // Banner
        if (
            signInUiData != null
            && signInUiData.resendOTPStatus == Status.ERROR
            && signInUiData.resendOTPErrorCode == ResendOTPError.OTP_MISSING
        ) {
            // The banner appears only when resending the one-time code failed with OTP_MISSING,
            // and it shows the view model's resend error message.
            GuidedSignInErrorHeader(
                modifier = Modifier.padding(top = Dimens.paddingTop()),
                errorMessage = signInUiData.resendOTPErrorMessage
            )
        }

        // email label
        Text(
            text = stringResource(id = R.string.gsi_main_sign_in_no_account_yet_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.paddingTop()),
            color = AppColors.textColor(),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = InterFonts.melvivexInterTypography().body2,
        )

        // email input field
        var modifier = Modifier.fillMaxWidth().padding(top = Dimens.paddingTop())
            .semantics { contentType = ContentType.Username }
        // Listeners are attached only with a model, because the component state needs
        // model.emailStateRef.
        if (model != null) {
            modifier = modifier.registerListeners(
                componentState = UIComponentState("signInEmailInputText", model.emailStateRef),
                config = ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            )
        }

        // The field shows the email stored in view-model state, so the typed text appears only
        // after setEmail updates that state and the card recomposes.
        OutlinedTextField(
            value = signInUiData?.email ?: "",
            onValueChange = {
                model?.setEmail(it)
                model?.updateEmailValidity()

                // update error flag only if it was true before
                if (emailErrState.value == true) {
                    // Typing can clear a visible error but never raise one; an invalid entry
                    // becomes true after Continue, and further edits flip it to false once the
                    // email validates. Without a model the fallback true yields false.
                    emailErrState.value = !(model?.isEmailValidState?.value ?: true)
                }
            },
            modifier = modifier,
            textStyle = InterFonts.melvivexInterTypography().body2,
            label = {
                Text(
                    text = stringResource(id = R.string.hint_email)
                )
            },
            isError = showSpecificError || emailErrState.value == true,
            keyboardOptions = KeyboardOptions(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                context?.hide()
            }),
            singleLine = true,
            shape = RoundedCornerShape(4.dp),
            colors = ColorTheme.outlinedTextFieldColors()
        )

        // email field lev 1 error message
        if (emailErrState.value == true) {
            // This level-one message comes from local validation only, so it can appear together
            // with the server message below.
            OutlinedTextFieldErrorMessage(
                isError = emailErrState.value == true,
                errorMessage = stringResource(id = R.string.gsi_main_sign_in_invalid_email_err_msg)
            )
        }

        // email field lev 2 error message
        if (showSpecificError) {
            // The level-two text is the view model's errorMessage, or an empty string if that is
            // null.
            OutlinedTextFieldErrorMessage(
                isError = showSpecificError,
                errorMessage = signInUiData?.errorMessage.orEmpty(),
            )
        }

        // Continue button
        var cModifier = Modifier.fillMaxWidth().padding(top = Dimens.paddingTop())
        // The button's component state carries only a name, unlike the email field, which also
        // passes a state reference.
        if (model != null) {
            cModifier = cModifier.registerListeners(
                componentState = UIComponentState("signInContinueButton"),
                config = ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            )
        }

        // The press revalidates first and then sets the flag. A lookup starts only when the email
        // is valid, tagged MAIN_SIGN_IN for analytics. Without a model the fallback false makes
        // the flag true, so the error shows and no lookup runs, the opposite of the typing path's
        // fallback.
        Button(
            onClick = {
                model?.updateEmailValidity()
                emailErrState.value = !(model?.isEmailValidState?.value ?: false)
                if (emailErrState.value == false)
                    model?.lookupAccount(AnalyticsSrc.MAIN_SIGN_IN)
            },
            modifier = cModifier,
            enabled = true,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp
            ),
            shape = RoundedCornerShape(20.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = AppColors.textColor()
            ),
            content = {
                Text(
                    fontSize = Dimens.sp16(),
                    fontWeight = FontWeight.Medium,
                    text = stringResource(id = R.string.common_button_continue),
                    fontFamily = InterFonts.melvivexInterMedium(),
                    color = AppColors.cardBackground(),
                    style = InterFonts.melvivexInterTypography().body1
                )
            }
        )

        // Continue as guest button
        if (onCreateAccountClick != null) {
            // The guest button is shown only when a callback is supplied, and it has a fixed width
            // of 279dp instead of filling the card.
            TextButton(
                onClick = { onCreateAccountClick.invoke() },
                modifier = Modifier.width(279.dp),
                content = {
                    Text(
                        fontSize = Dimens.sp16(),
                        fontWeight = FontWeight.Medium,
                        text = stringResource(id = R.string.gsi_custom_button_label_continue_guest),
                        color = AppColors.textColor(),
                        style = InterFonts.melvivexInterTypography().body1,
                        textDecoration = TextDecoration.Underline,
                    )
                }
            )
        }

        // show current host name in the bottom
        if (model != null) {
            // The host name is read only when APP_DEBUG is set. Any exception from the preference
            // helper becomes null, so the label is hidden instead of failing composition.
            val hostName = try {
                if (ConstantValues.APP_DEBUG) {
                    MelvivexPhoneApplication.instance.preferenceHelper.getDebugHostName()
                } else null
            } catch (e: Exception) {
                null
            }

            hostName?.let {
                // An empty host name is treated like null, so the red label appears only for a
                // non-empty debug host.
                if (it.isNotEmpty()) {
                    Text(
                        text = stringResource(id = R.string.current_selected_host, hostName),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.paddingTop()),
                        color = Color.Red,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                        style = InterFonts.melvivexInterTypography().body2,
                    )
                }
            }
        }
    }
}
