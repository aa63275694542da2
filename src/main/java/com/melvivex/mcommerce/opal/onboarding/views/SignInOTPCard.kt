/*
 * Shows a card that asks the user for a one-time code sent to their email, driven entirely by
 * state from MainSignInViewModel. Each recomposition collects uiData from the view model's
 * uiStateFlow, works out whether the OTP1001 error applies, and launches effects that call the
 * caller's callbacks when the lookup succeeds or a resend fails with OTP_MISSING. User actions go
 * either back to the view model (code entry through OTP, resendOTP) or out to the caller's
 * callbacks (change email, secondary action). The resend row switches between a countdown and a
 * resend link depending on the view model's shouldStartResendState.
 */
package com.melvivex.mcommerce.opal.onboarding.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OTP
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common.OTPTimer
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ResendOTPError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

/**
 * The callbacks default to no-ops, so callers pass only the ones they need; a null onSecondary
 * hides the divider and bottom button entirely, and src is forwarded to both OTP and resendOTP.
 */
@Composable
fun SignInOTPCard(mainSignInViewModel: MainSignInViewModel,
                  onLookupOTPSuccess: () -> Unit = {},
                  onSignIn: () -> Unit = {},
                  onChangeEmail : () -> Unit = {},
                  onSecondary: (() -> Unit)? = null,
                  src: AnalyticsSrc = AnalyticsSrc.MAIN_SIGN_IN,
                  onResendMissingOTPError: ()-> Unit = {},
                  ) {

    // Captured here so that a tap anywhere on the card's column can clear focus from the code
    // field.
    val manager = LocalFocusManager.current

    val uiData by mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware()
    // The remembered value is overwritten on every recomposition below, so it always mirrors the
    // current uiData rather than keeping its own state.
    var isErrorVisible by remember { mutableStateOf(false) }
    // Which error code counts depends on otpFeature: with EMAIL_LOOKUP only lookupErrorCode is
    // checked, for any other feature only signInErrorCode is, so an OTP1001 on the other code
    // leaves the flag false.
    isErrorVisible = if (uiData.otpFeature == OTPFeature.EMAIL_LOOKUP)
        uiData.lookupErrorCode == LookupError.OTP1001
    else
        uiData.signInErrorCode == SignInError.OTP1001
    when (uiData.lookupStatus) {
        // Keyed on Unit, the effect runs once when this branch enters composition; further
        // recompositions with SUCCESS do not call onLookupOTPSuccess again, but leaving SUCCESS
        // and returning to it does.
        Status.SUCCESS -> LaunchedEffect(Unit) { onLookupOTPSuccess() }
        Status.ERROR -> LaunchedEffect(Unit) { }
        else -> { }
    }

    // Only a failed resend with code OTP_MISSING notifies the caller, once per entry into that
    // state; every other resend error code is ignored here.
    if(uiData.resendOTPStatus == Status.ERROR){
        when(uiData.resendOTPErrorCode ){
            ResendOTPError.OTP_MISSING -> {
                LaunchedEffect(Unit) {
                    onResendMissingOTPError.invoke()
                }
            }

            else ->{}
        }

    }
    Card(
        modifier = Modifier
            .padding(top = Dimens.spacingM())
            .background(AppColors.cardBackground(), shape = RoundedCornerShape(8.dp))
            .shadow(4.dp)
    ) {
        // pointerInput keyed on Unit installs the tap detector once for the lifetime of this
        // column.
        Column(
            modifier = Modifier
                .pointerInput(Unit) {
                    detectTapGestures(onTap = {
                        manager.clearFocus()
                    })
                }
                .padding(start = Dimens.spacingS(),
                    top = Dimens.spacingS(), end = Dimens.spacingS(), bottom = Dimens.spacingS()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = R.string.gsi_main_sign_in_otp_title),
                color = AppColors.textPrimary(),
                fontFamily = InterFonts.melvivexInterSemiBold(),
                textAlign = TextAlign.Center, style = InterFonts.melvivexInterTypography().h5
            )
            Text(
                text = stringResource(id = R.string.gsi_main_sign_in_otp_desc_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.spacingM()),
                color = AppColors.textSecondary(),
                textAlign = TextAlign.Center, style = InterFonts.melvivexInterTypography().body2
            )

            // Lowercasing affects only what is displayed; uiData.email itself is unchanged.
            Text(
                text = uiData.email.lowercase(),
                modifier = Modifier.padding(top = Dimens.spacingL()),
                color = AppColors.textPrimary(),
                textAlign = TextAlign.Center, style = InterFonts.melvivexInterTypography().subtitle2
            )

            Text(
                text = stringResource(id = R.string.gsi_main_sign_in_diff_email_text),
                modifier = Modifier
                    .padding(top = Dimens.spacingXL())
                    .clickable {
                        // The card changes no state itself here; the caller decides how to return
                        // to email entry.
                        onChangeEmail.invoke()
                    },
                color = AppColors.linkColor(),
                textAlign = TextAlign.Center, style = InterFonts.melvivexInterTypography().caption
            )

            // The same isErrorVisible flag that controls the message below is passed into the code
            // field, so both show the error together.
            OTP(mainSignInViewModel, uiData, onSignIn,isErrorVisible, 42.dp,src)

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.spacingM()),
                verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
                // Reading .value during composition makes this row recompose when the flag
                // changes: true shows the countdown from OTPTimer, false shows the resend link.
                if(mainSignInViewModel.shouldStartResendState.value) {
                    Text(
                        text = stringResource(id = R.string.gsi_main_sign_in_no_code_resend_in),
                        color = AppColors.textPrimary(),
                        style = InterFonts.melvivexInterTypography().body2
                    )
                    OTPTimer(mainSignInViewModel)
                } else {
                    Text(
                        text = stringResource(id = R.string.gsi_main_sign_in_no_code),
                        color = AppColors.textPrimary(),
                        style = InterFonts.melvivexInterTypography().body2
                    )

                    Text(
                        text = stringResource(id = R.string.gsi_main_sign_in_resend_code),
                        modifier = Modifier.clickable {
                            // The outcome comes back through uiStateFlow as resendOTPStatus and
                            // resendOTPErrorCode, which the check near the top of this function
                            // reacts to.
                            mainSignInViewModel.resendOTP(src)
                        },
                        color = AppColors.linkColor(),
                        style = InterFonts.melvivexInterTypography().subtitle2
                    )
                }
            }

            // Inside this branch the flag is always true, so the message is always drawn in the
            // error color.
            if(isErrorVisible) {
                Text(
                    text = uiData.errorMessage, modifier = Modifier.padding(top = Dimens.spacingM()),
                    color = if (isErrorVisible) AppColors.errorColor() else AppColors.textPrimary(),
                    textAlign = TextAlign.Center,
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
            // Smart cast lets onSecondary be invoked without a null check inside the click
            // handler.
            if(onSecondary != null){
                Divider(
                    modifier = Modifier.padding(top = Dimens.spacingS()),
                    color = AppColors.dividerColor(),
                    thickness = 1.dp
                )
                // The button's content is supplied by SignInOTPComposables.continueAsGuestButton,
                // while the action comes from the caller.
                TextButton(onClick = {
                    onSecondary.invoke()
                }, modifier = Modifier.fillMaxWidth(),
                    content = SignInOTPComposables.continueAsGuestButton
                )
            }
        }
    }
}
