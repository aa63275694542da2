/*
 * Renders the one-time-code step of sign-in as a Compose screen driven by the state that
 * MainSignInViewModel exposes through uiStateFlow. Each composition reads one state snapshot and
 * derives whether the code error is shown. It shows a progress dialog while the lookup, sign-in or
 * resend request is loading, and it starts navigation callbacks in LaunchedEffect blocks when
 * those statuses reach success or error values. The card holds the title, the lowercased email,
 * the code entry component, a resend row and an optional error line, with a help panel below the
 * card.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ext.collectValueAsStateLifecycleAware
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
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
 * Every callback except onUseDifferentEmailClick defaults to a no-op. The caller passes only the
 * ones it handles. onSignInSuccess goes to the OTP component, while onSignInSuccessAfterOtp fires
 * only when sign-in status reaches PROFILE_READY.
 */
@Composable
fun MainSignInOTPViewContent(
    mainSignInViewModel: MainSignInViewModel,
    onLookupOTPSuccess: () -> Unit = {},
    onLookupOTPFailure: () -> Unit = {},
    onSignInSuccess: () -> Unit = {},
    onSignInSuccessAfterOtp: () -> Unit = {},
    onUseDifferentEmailClick: () -> Unit,
    onDifferentEmail: () -> Unit = {},
    onBack: () -> Unit = {},
    onResendMissingOTPError: () -> Unit = {})
{
    val scrollState = rememberScrollState()
    val snackbarHostState = SnackbarHostState()
    val scaffoldState = rememberScaffoldState(
        snackbarHostState = snackbarHostState
    )

    // Every status check and text below reads from this one snapshot, so the dialog, effects and
    // error line agree within a single composition.
    val mainData = mainSignInViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    // The remembered initial false is overwritten on the next line in every composition, so the
    // flag always follows the current state rather than keeping an earlier value.
    var isOtpErrorShown by remember { mutableStateOf(false) }
    // The otpFeature value picks which error code counts. With EMAIL_LOOKUP and lookupErrorCode
    // OTP1001 the flag is true; with any other feature only signInErrorCode OTP1001 sets it, and a
    // lookup error is then ignored.
    isOtpErrorShown = when (mainData.otpFeature) {
        OTPFeature.EMAIL_LOOKUP -> mainData.lookupErrorCode == LookupError.OTP1001
        else -> mainData.signInErrorCode == SignInError.OTP1001
    }

    // Any one of the three loading statuses is enough. For example, a resend in flight shows the
    // dialog even while sign-in is idle.
    if (mainData.lookupStatus == Status.LOADING || mainData.signInStatus == Status.LOADING || mainData.resendOTPStatus == Status.LOADING)
        ShowProgressDialog()


    // Only PROFILE_READY triggers the after-code callback here. Keyed on Unit, the effect runs
    // once while this branch stays in composition. If the status leaves PROFILE_READY and returns,
    // the effect enters again and runs again.
    when (mainData.signInStatus) {
        Status.PROFILE_READY -> LaunchedEffect(Unit) {
            onSignInSuccessAfterOtp()
        }
        else -> {}
    }

    // Lookup SUCCESS and ERROR each start a one-shot effect. Other statuses, including LOADING,
    // only affect the progress dialog above.
    when (mainData.lookupStatus) {
        Status.SUCCESS -> LaunchedEffect(Unit) {
            onLookupOTPSuccess()
        }
        Status.ERROR -> {
            LaunchedEffect(Unit) {
                // The lookup code state is reset before onLookupOTPFailure runs, so the reset has
                // been requested by the time the caller reacts to the failure.
                mainSignInViewModel.resetOtpState(OTPFeature.EMAIL_LOOKUP)
                onLookupOTPFailure()
            }
        }
        else -> {}
    }

    // Only a resend ERROR whose code is OTP_MISSING reaches the caller. Any other resend error
    // code produces no callback from this screen.
    when (mainData.resendOTPStatus) {
        Status.ERROR -> {
            if (mainData.resendOTPErrorCode == ResendOTPError.OTP_MISSING) {
                LaunchedEffect(Unit) {
                    onResendMissingOTPError()
                }
            }
        }
        else -> {}
    }

    // The padding the Scaffold passes to its content is discarded and the top bar is empty. The
    // column supplies its own padding and scroll.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {},
        content = { _ ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppColors.backgroundColor())
                    .verticalScroll(scrollState)
                    .padding(
                        start = Dimens.screenPadding(),
                        top = Dimens.screenPadding(),
                        end = Dimens.screenPadding(),
                        bottom = Dimens.screenPadding()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Styling order matters: the rounded background is applied before the shadow, so
                // the shadow is drawn for the already-padded card bounds.
                Card(
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(
                            color = AppColors.cardBackground(),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .shadow(4.dp),
                    content = {
                        Column(
                            modifier = Modifier.padding(
                                start = Dimens.screenPadding(),
                                top = Dimens.screenPadding(),
                                end = Dimens.screenPadding(),
                                bottom = Dimens.screenPadding()
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.gsi_main_sign_in_otp_title),
                                color = AppColors.textPrimary(),
                                fontSize = 22.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = InterFonts.interFontFamily(),
                                textAlign = TextAlign.Center,
                                lineHeight = 24.sp
                            )

                            Text(
                                text = stringResource(id = R.string.gsi_main_sign_in_otp_desc_text),
                                modifier = Modifier.padding(top = Dimens.spacingMedium()),
                                color = AppColors.textSecondary(),
                                textAlign = TextAlign.Center,
                                style = InterFonts.melvivexInterTypography().body2,
                            )

                            // The email is lowercased only for display. The value held in the
                            // view-model state is unchanged.
                            Text(
                                text = mainData.email.lowercase(),
                                modifier = Modifier.padding(top = 2.dp),
                                color = AppColors.textPrimary(),
                                textAlign = TextAlign.Center,
                                style = InterFonts.melvivexInterTypography().subtitle2,
                            )

                            // This link calls onUseDifferentEmailClick. That callback is separate
                            // from onDifferentEmail, which goes to the help panel at the bottom.
                            Text(
                                text = stringResource(id = R.string.gsi_main_sign_in_diff_email_text),
                                modifier = Modifier
                                    .padding(top = Dimens.spacingLarge())
                                    .clickable { onUseDifferentEmailClick() },
                                color = AppColors.linkColor(),
                                textAlign = TextAlign.Center,
                                style = InterFonts.melvivexInterTypography().caption,
                            )

                            // The OTP component receives the view model, the current snapshot, the
                            // sign-in success callback and the error flag computed above.
                            OTP(
                                mainSignInViewModel,
                                mainData,
                                onSignInSuccess,
                                isOtpErrorShown
                            )

                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = Dimens.spacingMedium()),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // When shouldStartResendState holds true, the row shows the
                                // "resend in" text with OTPTimer. Otherwise it shows the static
                                // text plus a tappable resend link.
                                if (mainSignInViewModel.shouldStartResendState.value) {
                                    Text(
                                        text = stringResource(id = R.string.gsi_main_sign_in_no_code_resend_in),
                                        color = AppColors.textPrimary(),
                                        style = InterFonts.melvivexInterTypography().body2,
                                    )

                                    OTPTimer(mainSignInViewModel)
                                } else {
                                    Text(
                                        text = stringResource(id = R.string.gsi_main_sign_in_no_code),
                                        color = AppColors.textPrimary(),
                                        style = InterFonts.melvivexInterTypography().body2,
                                    )

                                    // A tap calls resendOTP with the MAIN_SIGN_IN source. The
                                    // resulting LOADING status shows the progress dialog, and an
                                    // OTP_MISSING error comes back through the resend branch
                                    // above.
                                    Text(
                                        text = stringResource(id = R.string.gsi_main_sign_in_resend_code),
                                        modifier = Modifier.clickable { mainSignInViewModel.resendOTP(AnalyticsSrc.MAIN_SIGN_IN) },
                                        color = AppColors.linkColor(),
                                        style = InterFonts.melvivexInterTypography().subtitle2,
                                    )
                                }
                            }

                            // mainData.errorMessage is shown only while the derived OTP1001 flag
                            // is true. Errors with any other code leave this line hidden even if
                            // errorMessage is non-empty.
                            if (isOtpErrorShown) {
                                Text(
                                    text = mainData.errorMessage,
                                    modifier = Modifier.padding(top = Dimens.spacingMedium()),
                                    color = AppColors.textPrimary(),
                                    textAlign = TextAlign.Center,
                                    style = InterFonts.melvivexInterTypography().body2,
                                )
                            }
                        }
                    }
                )

                // The help panel sits outside the card, inside the scrolling column, and receives
                // the different-email and back callbacks in that order.
                GuidedSignInBottomHelpFeedbackPanel(
                    onDifferentEmail,
                    onBack
                )
            }
        }
    )
}
