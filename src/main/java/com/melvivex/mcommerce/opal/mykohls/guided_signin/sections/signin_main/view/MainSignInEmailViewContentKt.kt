/*
 * Renders the email step of guided sign-in: a scrolling screen with a card that holds titles, an
 * email field and a continue button, and a help and feedback panel below the card.
 * MainSignInEmailViewContent reads its state from MainSignInViewModel's uiStateFlow in a
 * lifecycle-aware way. It sends the typed text and the continue action back to that view model,
 * then reacts to the returned lookup status by showing a progress dialog or calling the success or
 * failure callback. The view model's isEmailValidState holds the format check, and a saveable
 * local flag decides when its error is shown.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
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
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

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
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.ColorTheme
import theme2.InterFonts

/**
 * Stateless apart from scroll, scaffold and the saveable format-error flag, so every result comes
 * from the view model or goes out through the callbacks. The callbacks default to no-ops, so a
 * caller may pass only the view model. onLookupSuccess and onLookupFailure fire once each time the
 * lookup status enters SUCCESS or ERROR, not on every recomposition.
 */
@Composable
fun MainSignInEmailViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onLookupSuccess: () -> Unit = {},
    onLookupFailure: (LookupError) -> Unit = {},
    onHelpClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
) {
    // Remembered so the scroll position survives recomposition. It is bound to the outer Column,
    // so the card and the help panel scroll together.
    val scrollState = rememberScrollState()
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val focusManager = LocalFocusManager.current
    // Nullable because no software keyboard controller may be available; the Done action therefore
    // calls hide() with a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Reading .value here means any new uiState recomposes the whole screen, and every branch
    // below sees the same snapshot of the state.
    val uiState = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // The field shows a server-side lookup error only when the lookup failed with a code other
    // than PROF9100. For that code, onLookupFailure is still called below but the field is not
    // marked as an error. For example, ERROR with PROF9100 gives false, and ERROR with any other
    // code gives true.
    val isEmailInputError =
            uiState.lookupStatus == Status.ERROR && uiState.lookupErrorCode != LookupError.PROF9100
    // Tri-state and saveable across configuration changes. null means the user has not pressed
    // continue yet, true means the last check found the format invalid, and false means it passed.
    // The field's onValueChange only re-checks while this is true, so no format error appears
    // while the user first types.
    val isEmailInValid = rememberSaveable { mutableStateOf<Boolean?>(null) }

    // Each branch is its own composition group. A LaunchedEffect keyed on Unit therefore runs when
    // its branch is entered and again only after the status has left that branch and come back. It
    // does not run again on later recompositions that keep the same status.
    when (uiState.lookupStatus) {
        // Emitted next to the Scaffold rather than inside it. It stays composed for as long as the
        // status is LOADING.
        Status.LOADING -> ShowProgressDialog()
        Status.SUCCESS -> {
            // Runs as a coroutine after composition, so navigation or other side effects in the
            // callback do not happen during composition itself.
            LaunchedEffect(Unit) { onLookupSuccess() }
        }
        Status.ERROR -> {
            // The error code is captured when the effect starts. If the code changes while the
            // status stays ERROR, the callback is not called again.
            LaunchedEffect(Unit) { onLookupFailure(uiState.lookupErrorCode) }
        }
        else -> Unit
    }
    // The Scaffold's content padding is ignored. The Column below fills the whole body and applies
    // its own padding instead.
    Scaffold(scaffoldState = scaffoldState, topBar = MainSignInEmailSingletons.emailContentLambda) { _ ->
        Column(
                modifier =
                        Modifier.fillMaxSize()
                                .background(AppColors.screenBackground())
                                .verticalScroll(scrollState)
                                .padding(Dimens.contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Groups the title texts, error messages, email field, continue button and debug host
            // line. The help panel is placed outside it.
            Card(
                    modifier =
                            Modifier.background(
                                            color = AppColors.cardBackground(),
                                            shape = RoundedCornerShape(8.dp)
                                    )
                                    .shadow(4.dp)
            ) {
                // Tapping any empty part of the card clears focus, which takes focus off the email
                // field. The tap detector is keyed on Unit, so it is installed once and keeps the
                // focusManager captured on first composition.
                Column(
                        modifier =
                                Modifier.pointerInput(Unit) {
                                            // Only plain taps are consumed here. Taps on the text
                                            // field and the button are still handled by those
                                            // children.
                                            detectTapGestures(
                                                    onTap = { focusManager.clearFocus() },
                                            )
                                        }
                                        .padding(Dimens.contentPadding()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title and the create-account line use fixed sizes and the Inter family
                    // rather than a typography style, unlike the body text further down.
                    Text(
                            text =
                                    stringResource(
                                            id = R.string.gsi_main_sign_in_title,
                                    ),
                            color = AppColors.primary(),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = InterFonts.interFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                    )
                    Text(
                            text =
                                    stringResource(
                                            id = R.string.gsi_main_create_account,
                                    ),
                            color = AppColors.primary(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = InterFonts.interFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp,
                    )
                    // The error header appears only for a failed OTP resend whose code is
                    // OTP_MISSING. Any other resend error leaves this card unchanged.
                    with(uiState) {
                        if (resendOTPStatus == Status.ERROR &&
                                        resendOTPErrorCode == ResendOTPError.OTP_MISSING
                        ) {
                            // resendOTPErrorMessage comes straight from uiState and is not a
                            // string resource.
                            GuidedSignInErrorHeader(
                                    Modifier.padding(top = Dimens.itemSpacing()),
                                    resendOTPErrorMessage
                            )
                        }
                    }

                    // Limited to two lines, so longer translations are cut off.
                    Text(
                            text =
                                    stringResource(
                                            id = R.string.gsi_main_sign_in_no_account_yet_text,
                                    ),
                            modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing()),
                            color = AppColors.primary(),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = InterFonts.interTypography().body2,
                    )
                    // Create Texfields for Email
                    OutlinedTextField(
                            value = uiState.email,
                            onValueChange = {
                                mainSignInViewModel.setEmail(it)
                                mainSignInViewModel.updateEmailValidity()
                                if (isEmailInValid.value == true) {
                                    // setEmail runs first and updateEmailValidity second, so the
                                    // validity state is computed for the new text before it is
                                    // read here. Once the format error is showing, it clears as
                                    // soon as the text becomes valid. For example, "a@b" flagged
                                    // invalid becomes valid after more typing, and the flag drops
                                    // to false without another button press.
                                    isEmailInValid.value = !mainSignInViewModel.isEmailValidState.value
                                }
                            },
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .padding(top = Dimens.itemSpacing())
                                            .semantics(
                                                    mergeDescendants = false,
                                                    properties = {
                                                        contentType = ContentType.Username
                                                    }
                                            )
                                            .registerListeners(
                                                    UIComponentState(
                                                            "signInEmailInputText",
                                                            mainSignInViewModel.emailStateRef
                                                    ),
                                                    ListenerConfiguration.Builder()
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_TOUCH
                                                            )
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_KEYBOARD
                                                            )
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_FOCUS
                                                            )
                                                            .build()
                                            ),
                            shape = RoundedCornerShape(4.dp),
                            isError = isEmailInputError || isEmailInValid.value == true,
                            colors = ColorTheme.outlinedTextFieldColors(),
                            keyboardOptions =
                                    KeyboardOptions(imeAction = ImeAction.Done),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    keyboardController?.hide()
                                }
                            ),
                            label = {
                                Text(
                                        text =
                                                stringResource(id = R.string.gsi_main_enter_email_text),
                                )
                            },
                            singleLine = true,
                            textStyle = InterFonts.interTypography().body2,
                    )
                    // The local format check and the server error below are evaluated
                    // independently, so both messages can appear at the same time.
                    if (isEmailInValid.value == true) {
                        // The boolean argument repeats the enclosing if condition, so it is always
                        // true when this call runs.
                        OutlinedTextFieldErrorMessage(
                                (isEmailInValid.value == true),
                                errorMessage =
                                        stringResource(
                                                id = R.string.gsi_main_sign_in_invalid_email_err_msg
                                        )
                        )
                    }
                    // Displays uiState.errorMessage from the failed lookup, under the same
                    // condition that marks the field as an error.
                    if (isEmailInputError) {
                        OutlinedTextFieldErrorMessage(
                                (isEmailInputError == true),
                                errorMessage = uiState.errorMessage
                        )
                    }
                    // The button is always enabled. Each press re-runs the format check before any
                    // network lookup is made.
                    Button(
                            onClick = {
                                mainSignInViewModel.updateEmailValidity()
                                isEmailInValid.value = !mainSignInViewModel.isEmailValidState.value
                                if (isEmailInValid.value == false) {
                                    // The lookup runs only when the check has just passed. For
                                    // example, with "abc" isEmailValidState is false, the flag
                                    // becomes true, no lookup starts, and the invalid-email
                                    // message shows. AnalyticsSrc.MAIN_SIGN_IN tells the view
                                    // model which entry point started the lookup.
                                    mainSignInViewModel.lookupAccount(AnalyticsSrc.MAIN_SIGN_IN)
                                }
                            },
                            modifier =
                                    Modifier.fillMaxWidth()
                                            .padding(top = Dimens.itemSpacing())
                                            .registerListeners(
                                                    UIComponentState(
                                                            "signInContinueButton"
                                                    ),
                                                    ListenerConfiguration.Builder()
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_TOUCH
                                                            )
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_KEYBOARD
                                                            )
                                                            .add(
                                                                    NuDetectListener
                                                                            .ListenerType
                                                                            .NDS_LISTEN_FOCUS
                                                            )
                                                            .build()
                                            ),
                            enabled = true,
                            colors =
                                    ButtonDefaults.buttonColors(
                                            backgroundColor = AppColors.primary(),
                                    ),
                            shape = RoundedCornerShape(20.dp),
                            elevation =
                                    ButtonDefaults.elevation(
                                            defaultElevation = 0.dp,
                                    ),
                            content = {
                                Text(
                                        text =
                                                stringResource(
                                                        id = R.string.gsi_main_sign_in_button_text,
                                                )
                                                        .toUpperCase(Locale.current),
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = InterFonts.interFontFamily(),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 20.sp,
                                )
                            }
                    )
                    // Add the debug host name
                    if (ConstantValues.APP_DEBUG) {
                        // The preference is read on each recomposition while APP_DEBUG is set.
                        // Changing it elsewhere shows up here the next time the screen recomposes.
                        val debug =
                                MelvivexPhoneApplication.getInstance().preferenceHelper.debugHostName
                        // Both a null and an empty host name hide the line completely.
                        if (!debug.isNullOrEmpty()) {
                            // Red text marks this as a debug-only line. It is formatted through
                            // the current_selected_host resource with the host name as its
                            // argument.
                            Text(
                                    text = stringResource(R.string.current_selected_host, debug),
                                    modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing()),
                                    color = Color.Red,
                                    textAlign = TextAlign.Center,
                                    maxLines = 2,
                                    style = InterFonts.interTypography().body2,
                            )
                        }
                    }
                }
            }

            // Sits below the card inside the scrolling Column. It passes the help and feedback
            // callbacks through unchanged, so this screen adds no logic of its own to them.
            GuidedSignInBottomHelpFeedbackPanel(
                    onHelpClick = onHelpClick,
                    onFeedbackClick = onFeedbackClick,
            )
        }
    }
}
