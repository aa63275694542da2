/*
 * Renders the email step of a guided sign-in bottom sheet for either the cart or the scanner flow.
 * SignInBottomSheetEmailViewContent reads one snapshot of MainSignInViewModel's UI state per
 * recomposition and shows a title with a close icon, optional error card or header, and an email
 * field. It then picks CartGuestSignInRow or ScannerSignInRow by signInFlow. Edits go to the model
 * through setEmail and updateEmailValidity, and both sign-in buttons call model.lookupAccount. A
 * LaunchedEffect watches the lookup status and hands success or failure to the caller's callbacks,
 * so the parent decides what follows a lookup.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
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

import app.ui.dimens.Dimens

import account.MainSignInUiData

import app.ext.collectValueAsStateLifecycleAware

import colors.AppColors

import theme2.InterFonts
import theme2.ColorTheme.outlinedTextFieldColors as texFieldColors

/**
 * Cart variant, with the row width split 60/40 between a continue-as-guest button and a sign-in
 * button. Sign-in is enabled only while isEmailValidState is true and the lookup status is not
 * LOADING, so another lookup cannot be started while one is pending. On tap, model.clearErrors()
 * runs before onSignIn.
 */
@Composable
fun CartGuestSignInRow(
    model: MainSignInViewModel,
    onContinueAsGuest: () -> Unit,
    onSignIn: () -> Unit,
    signInUiData: MainSignInUiData,
    analyticsSrc: AnalyticsSrc,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.verticalSpacing()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The 12dp end padding sits inside the 60% share and leaves the gap before the sign-in
        // button. defaultMinSize requests the standard Material button minimum width and height.
        OutlinedButton(
            onClick = onContinueAsGuest,
            modifier =
                Modifier.weight(.60F).padding(end = 12.dp)
                    .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight),
            shape = RoundedCornerShape(20.dp),
            border = BorderStroke(1.dp, AppColors.primary()),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.guestButtonBackground(),
                ),
            contentPadding = PaddingValues(10.dp),
            content = SignInEmailViewComposables.continueGuestButtonLambda,
        )

        TextButton(
            onClick = {
                model.clearErrors()
                onSignIn()
            },
            modifier = Modifier.weight(.40F),
            enabled = model.isEmailValidState.value && signInUiData.lookupStatus != Status.LOADING,
            shape = RoundedCornerShape(20.dp),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primary(),
                ),
            contentPadding = PaddingValues(10.dp),
            content = SignInEmailViewComposables.signInTitleLambda,
        )
    }
}

/**
 * Scanner variant: one full-width button with the same enabling rule and the same
 * clearErrors-then-onSignIn order as the cart row, but with no guest option.
 */
@Composable
fun ScannerSignInRow(
    model: MainSignInViewModel,
    onSignIn: () -> Unit,
    signInUiData: MainSignInUiData,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.verticalSpacing()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        TextButton(
            onClick = {
                model.clearErrors()
                onSignIn()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = model.isEmailValidState.value && signInUiData.lookupStatus != Status.LOADING,
            contentPadding = PaddingValues(10.dp),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.primary(),
                ),
            shape = RoundedCornerShape(20.dp),
            content = SignInEmailViewComposables.continueButtonLambda,
        )
    }
}

/**
 * Reads every visible value from the single signInUiData snapshot taken below, so all parts of the
 * sheet reflect the same state emission.
 */
@Composable
fun SignInBottomSheetEmailViewContent(
    model: MainSignInViewModel,
    onLookupSuccess: () -> Unit,
    onLookupFailure: (lookupError: LookupError) -> Unit,
    onCloseBottomSheetClick: () -> Unit,
    analyticsSrc: AnalyticsSrc,
    signInFlow: SignInFlow,
) {
    // The controller can be null, which is why every hide() call below uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Each new value from uiStateFlow triggers recomposition with a fresh snapshot.
    val signInUiData = model.uiStateFlow.collectValueAsStateLifecycleAware().value

    // && binds tighter than ||, so this reads as (CART and lookup ERROR and code not PROF9100) or
    // code OTHERS. A lookup error with PROF9100 in the cart flow gives false. A code of OTHERS
    // gives true in any flow and with any lookup status.
    val showEmailError =
        signInFlow == SignInFlow.CART && signInUiData.lookupStatus == Status.ERROR &&
            signInUiData.lookupErrorCode != LookupError.PROF9100 ||
            signInUiData.lookupErrorCode == LookupError.OTHERS

    val emailChangedState = rememberSaveable { mutableStateOf<Boolean?>(null) }

    // Keyed on lookupStatus, so a callback fires only when the status changes. Two ERROR results
    // in a row without a different status in between report only the first one. LOADING and any
    // other status do nothing.
    LaunchedEffect(signInUiData.lookupStatus) {
        when (signInUiData.lookupStatus) {
            Status.SUCCESS -> onLookupSuccess()
            Status.ERROR -> onLookupFailure(signInUiData.lookupErrorCode)
            else -> {
                // nothing to do
            }
        }
    }

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only CART uses the cart title. Every other flow value uses the scanner title, and
        // weight(1f) lets the title take the space the 30dp close icon leaves.
        Text(
            text = when (signInFlow) {
                SignInFlow.CART -> stringResource(id = R.string.gsi_main_sign_in_title)
                else -> stringResource(id = R.string.gsi_main_sign_in_title_for_scanner)
            },
            modifier = Modifier
                .weight(1f),
            color = AppColors.primary(),
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().subtitle1,
        )

        // The icon is drawn as a 30dp tinted circle, and tapping it calls the same
        // onCloseBottomSheetClick that the cart's guest button uses.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            modifier = Modifier
                .background(AppColors.closeIconBackground(), shape = CircleShape)
                .size(30.dp)
                .clickable(
                    onClick = onCloseBottomSheetClick,
                ),
            colorFilter = ColorFilter.tint(AppColors.closeIconTint()),
        )
    }

    // Outside the scanner flow, an ACCOUNT1008 lookup error is shown as a card at the top.
    if (signInFlow != SignInFlow.SCANNER && signInUiData.lookupErrorCode == LookupError.ACCOUNT1008) {
        Card(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(top = Dimens.verticalSpacing()),
            shape = RoundedCornerShape(2.dp),
            backgroundColor = AppColors.errorCardBackground(),
            border = BorderStroke(1.dp, AppColors.errorCardBorder()),
            content = SignInEmailViewComposables.noAccountErrorLambda,
        )
    }

    // The OTP-missing header depends only on signInStatus and resendOTPErrorCode, not on the flow
    // or the lookup status, so it can appear together with the ACCOUNT1008 card.
    if (signInUiData.signInStatus == Status.ERROR &&
        signInUiData.resendOTPErrorCode == ResendOTPError.OTP_MISSING
    ) {
        GuidedSignInErrorHeader(
            modifier = Modifier.padding(
                top = Dimens.verticalSpacing()
            ),
            errorMessage = signInUiData.resendOTPErrorMessage,
        )
    }

    // Each keystroke stores the value with setEmail and then calls updateEmailValidity, and only
    // after both steps is isEmailValidState read. The field is tagged for touch, keyboard and
    // focus listeners under the id "cartSignInEmailInputText" with model.emailStateRef, and that
    // id is used in both flows. The Done action only hides the keyboard and does not start a
    // lookup.
    OutlinedTextField(
        value = signInUiData.email,
        onValueChange = { emailVal ->
            model.setEmail(emailVal)
            model.updateEmailValidity()
            emailChangedState.value = !model.isEmailValidState.value
        },
        modifier =
            Modifier.fillMaxWidth()
                .padding(top = Dimens.verticalSpacing())
                .registerListeners(
                    UIComponentState(
                        "cartSignInEmailInputText",
                        model.emailStateRef
                    ),
                    ListenerConfiguration.Builder()
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                        .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                        .build(),
                ),
        textStyle = InterFonts.interTypography().body2,
        label = SignInEmailViewComposables.emailTextLambda,
        isError = showEmailError,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions =
            KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                },
            ),
        singleLine = true,
        shape = RoundedCornerShape(4.dp),
        colors = texFieldColors(),
    )

    // The message text comes from signInUiData.errorMessage. Inside this branch isError is always
    // true, so the helper is given the same condition that set the field's error outline.
    if (showEmailError) {
        OutlinedTextFieldErrorMessage(isError = showEmailError, errorMessage = signInUiData.errorMessage)
    }

    // Only CART and SCANNER get a button row. Both paths hide the keyboard before calling
    // lookupAccount, and the LaunchedEffect above turns the resulting status change into
    // onLookupSuccess or onLookupFailure.
    when (signInFlow) {
        // Continuing as guest closes the bottom sheet.
        SignInFlow.CART ->
            CartGuestSignInRow(
                model = model,
                onContinueAsGuest = onCloseBottomSheetClick,
                onSignIn = {
                    keyboardController?.hide()
                    model.lookupAccount(analyticsSrc = analyticsSrc)
                },
                analyticsSrc = analyticsSrc,
                signInUiData = signInUiData,
            )
        // Scanner sign-in reuses the cart's lookup lambda unchanged, with the same analyticsSrc
        // passed through to lookupAccount.
        SignInFlow.SCANNER -> ScannerSignInRow(
            model = model,
            onSignIn = {
                keyboardController?.hide()
                model.lookupAccount(analyticsSrc = analyticsSrc)
            },
            signInUiData = signInUiData,
        )
    }
}
