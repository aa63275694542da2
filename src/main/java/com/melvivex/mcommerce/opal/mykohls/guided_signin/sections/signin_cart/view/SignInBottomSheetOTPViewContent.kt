/*
 * Renders the one-time-code step of a sign-in bottom sheet from the state that MainSignInViewModel
 * publishes. Each recomposition reads the latest uiState, works out whether a wrong code was
 * entered, and fires caller callbacks once when the lookup succeeds, when sign-in reaches
 * PROFILE_READY, or when a resend fails with OTP_MISSING. It then lays out a header, the email,
 * code entry, a resend row, error text and a close button. Data flows one way: what is shown comes
 * from the view model, while user actions go back through resendOTP, the OTP composable or the
 * callbacks.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view

import account.MainSignInUiData
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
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
 * Emits several top-level elements with no wrapping layout, so the caller's container decides how
 * they stack. The success and error callbacks default to private no-ops, so callers can leave them
 * out. A null src falls back to CART_SIGN_IN wherever it is used.
 */
@Composable
internal fun SignInBottomSheetOTPViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onLookupOTPSuccess: () -> Unit = ::noOpOtpLookupSuccess,
    onOtpInput: () -> Unit = ::noOpEmailAction,
    onCartSignInOTPSucess: () -> Unit = ::noOpCartSignInSuccess,
    onUseDifferentEmailClick: () -> Unit,
    onCloseBottomSheetClick: () -> Unit,
    src: AnalyticsSrc? = AnalyticsSrc.CART_SIGN_IN,
    onResendMissingOTPError: () -> Unit = ::noOpResendError,
) {
    // The flow is collected in a lifecycle-aware way, and each new MainSignInUiData recomposes
    // this whole function with fresh values.
    val uiState: MainSignInUiData = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value

    // Although this is remembered, it is overwritten on every composition below, so it always
    // mirrors the current uiState rather than keeping a value of its own.
    var wrongOTPEnteredState by remember {
        mutableStateOf(false)
    }

    // Which error code counts depends on the flow. For EMAIL_LOOKUP it is lookupErrorCode, and for
    // any other otpFeature it is signInErrorCode; both are compared against OTP1001. For example,
    // with otpFeature EMAIL_LOOKUP and lookupErrorCode OTP1001 the flag becomes true, the error
    // text is shown and OTP receives isValid = true, whatever signInErrorCode holds.
    wrongOTPEnteredState = uiState.let {
        if (it.otpFeature == OTPFeature.EMAIL_LOOKUP)
            it.lookupErrorCode == LookupError.OTP1001
        else
            it.signInErrorCode == SignInError.OTP1001
    }

    // A LaunchedEffect keyed on Unit runs its block once when its branch enters composition. If
    // the status leaves SUCCESS and later returns to it, the effect is recreated and the callback
    // fires again.
    when (uiState.lookupStatus) {
        Status.ERROR -> {
            LaunchedEffect(key1 = Unit) {
            }
        }

        Status.SUCCESS -> {
            LaunchedEffect(key1 = Unit) {
                onLookupOTPSuccess()
            }
        }

        else -> Unit
    }

    // Reaching PROFILE_READY hands control back to the caller through onCartSignInOTPSucess, once
    // per entry into that status.
    when (uiState.signInStatus) {
        Status.PROFILE_READY -> {
            LaunchedEffect(key1 = Unit) {
                onCartSignInOTPSucess()
            }
        }

        else -> Unit
    }

    // Only the OTP_MISSING code is acted on. Every other resend error code, and every non-ERROR
    // status, triggers nothing here.
    if (uiState.resendOTPStatus == Status.ERROR) {
        when (uiState.resendOTPErrorCode) {
            ResendOTPError.OTP_MISSING -> {
                LaunchedEffect(key1 = Unit, block = {
                    onResendMissingOTPError()
                })
            }

            else -> Unit
        }
    }

    // The weighted title takes all width the 30dp close icon leaves over. Tapping the icon calls
    // onCloseBottomSheetClick.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1F),
            text = stringResource(id = R.string.gsi_main_sign_in_otp_title),
            style = InterFonts.melvivexInterTypography().subtitle1,
            textAlign = TextAlign.Left,
            color = AppColors.textPrimary(),
        )
        Image(
            modifier = Modifier
                .background(AppColors.circleBackground(), CircleShape)
                .size(30.dp)
                .clickable(onClick = onCloseBottomSheetClick),
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.close_bottom_sheet),
            colorFilter = ColorFilter.tint(AppColors.iconTint()),
        )
    }

    Text(
        modifier = Modifier.padding(
            top = Dimens.spacingMedium(),
        ),
        text = stringResource(
            R.string.gsi_main_sign_in_otp_desc_text,
        ),
        color = AppColors.textSecondary(),
        textAlign = TextAlign.Start,
        style = InterFonts.melvivexInterTypography().body2,
    )

    // The address is lowercased only for display; uiState.email is not changed.
    Text(
        modifier = Modifier.padding(top = 2.dp),
        text = uiState.email.lowercase(),
        color = AppColors.textPrimary(),
        textAlign = TextAlign.Start,
        style = InterFonts.melvivexInterTypography().subtitle2,
    )

    // The whole text is the tap target, and it only forwards to onUseDifferentEmailClick without
    // touching view model state.
    Text(
        modifier = Modifier
            .padding(top = Dimens.spacingLarge())
            .clickable { onUseDifferentEmailClick() },
        text = stringResource(
            R.string.gsi_main_sign_in_diff_email_text,
        ),
        style = InterFonts.melvivexInterTypography().caption,
        color = AppColors.linkText(),
        textAlign = TextAlign.Start,
    )

    // The wrong-code flag is passed as isValid, and completed input is reported through
    // onOtpInput. The same analytics fallback applies, so OTP always gets a non-null source.
    OTP(
        mainSignInViewModel = mainSignInViewModel,
        signInUiData = uiState,
        onSignInOTPSuccess = onOtpInput,
        isValid = wrongOTPEnteredState,
        boxWidth = 42.dp,
        analyticsSrc = src ?: AnalyticsSrc.CART_SIGN_IN,
    )

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.spacingMedium(),
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // shouldStartResendState is read straight from the view model. While it is true, a
            // countdown from OTPTimer replaces the resend link; once it is false, the link is
            // offered.
            if (mainSignInViewModel.shouldStartResendState.value) {
                // show the text and the timer
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_no_code_resend_in),
                    style = InterFonts.melvivexInterTypography().body2,
                    color = AppColors.textPrimary(),
                )
                OTPTimer(mainSignInViewModel = mainSignInViewModel)
            } else {
                // show text "need code" and show resend button instead
                Text(
                    text = stringResource(R.string.gsi_main_sign_in_no_code),
                    style = InterFonts.melvivexInterTypography().body2,
                    color = AppColors.textPrimary(),
                )
                // Resending goes through the view model. Its outcome comes back as resendOTPStatus
                // and resendOTPErrorCode in uiState, which the OTP_MISSING check above reacts to.
                Text(
                    modifier = Modifier.clickable(onClick = { mainSignInViewModel.resendOTP(analyticsSrc = src ?: AnalyticsSrc.CART_SIGN_IN) }),
                    text = stringResource(R.string.gsi_main_sign_in_resend_code),
                    style = InterFonts.melvivexInterTypography().subtitle2,
                    color = AppColors.linkText(),
                )
            }
        }

        // The message is uiState.errorMessage and appears only while the wrong-code flag is set.
        if (wrongOTPEnteredState) {
            Text(
                modifier = Modifier
                    .padding(top = Dimens.spacingMedium()),
                text = uiState.errorMessage,
                style = InterFonts.melvivexInterTypography().body2,
                color = if (wrongOTPEnteredState) AppColors.errorText() else AppColors.textPrimary(),
            )
        }
    }

    // The two dividers have equal weights, so they split the width left after the "Or" label
    // evenly on both sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingMedium()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Divider(
            modifier = Modifier.weight(.30f),
            color = AppColors.dividerColor(),
            thickness = 1.dp
        )
        Text(
            modifier = Modifier
                .padding(horizontal = Dimens.spacingSmall()),
            text = "Or",
        )
        Divider(
            modifier = Modifier.weight(.30f),
            color = AppColors.dividerColor(),
            thickness = 1.dp
        )
    }

    // This button calls the same onCloseBottomSheetClick as the header icon, so both paths leave
    // the sheet the same way. Its content comes from the shared
    // SignInOtpComposables.continueGuestButtonLambda.
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.spacingMedium())
            .defaultMinSize(
                minWidth = ButtonDefaults.MinWidth,
                minHeight = ButtonDefaults.MinHeight
            ),
        shape = RoundedCornerShape(20.dp),
        border = BorderStroke(1.dp, AppColors.textPrimary()),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.buttonBackground()
        ),
        contentPadding = PaddingValues(10.dp),
        onClick = onCloseBottomSheetClick,
        content = SignInOtpComposables.continueGuestButtonLambda,
    )
}

/**
 * These no-op functions serve as the default callbacks in the signature above, letting callers
 * omit whichever events they don't need.
 */
private fun noOpOtpLookupSuccess() = Unit
private fun noOpEmailAction() = Unit
private fun noOpCartSignInSuccess() = Unit
private fun noOpResendError() = Unit
