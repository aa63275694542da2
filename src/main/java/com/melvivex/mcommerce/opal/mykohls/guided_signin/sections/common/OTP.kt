/*
 * Renders a six-box one-time-code field for guided sign-in and submits the code once six
 * characters are present. Typed text flows through onValueChange, and key presses through
 * onKeyEvent, into otpValue. At six characters the code is stored with setOtp and isOTPFilled is
 * raised. That flag starts one of two effects chosen by signInUiData.otpFeature: LOGIN calls
 * onSignInOTPSuccess and EMAIL_LOOKUP calls lookupAccount, then the flag is cleared and analytics
 * picked by analyticsSrc are sent. Colours and the message under the boxes follow isValid and
 * resendOTPStatus.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status

import account.MainSignInUiData

import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * boxWidth sets the width of each of the six digit boxes, which are 42.dp tall. When isValid is
 * false, the title and borders turn inactive and errorMessage is shown.
 */
@Composable
fun OTP(
    mainSignInViewModel: MainSignInViewModel,
    signInUiData: MainSignInUiData,
    onSignInOTPSuccess:()-> Unit,
    isValid: Boolean,
    boxWidth: Dp = 34.dp,
    analyticsSrc: AnalyticsSrc = AnalyticsSrc.MAIN_SIGN_IN
) {
    // Hand-off flag between the input callbacks, which set it true, and the launched effects,
    // which reset it to false after acting.
    var isOTPFilled by remember {
        mutableStateOf(false)
    }

    var otpValue by remember { mutableStateOf("") }

    // Holds the last six-character value sent to the view model, so a key event does not resend
    // the same entry.
    var submittedOtp by remember { mutableStateOf("") }

    // LaunchedEffect(Unit) starts when this branch enters composition. Clearing the flag removes
    // the branch, so the next time the flag is raised a fresh effect runs once more.
    if (isOTPFilled && signInUiData.otpFeature == OTPFeature.LOGIN) {
        LaunchedEffect(Unit) {
            onSignInOTPSuccess()
            isOTPFilled = false
            // Only MAIN_SIGN_IN uses the main tracker; every other source is passed to the cart
            // tracker.
            if (analyticsSrc == AnalyticsSrc.MAIN_SIGN_IN)
                MainSignInAnalytics.trackMainSignInOTPCodeAnalytics()
            else
                CartSignInAnalytics.trackCartSignInEnterOTPEmailAnalytics(analyticsSrc)
        }
    }

    if (isOTPFilled && signInUiData.otpFeature == OTPFeature.EMAIL_LOOKUP) {
        LaunchedEffect(Unit) {
            // lookupAccount receives only the analytics source; the code itself was handed over
            // earlier through setOtp.
            mainSignInViewModel.lookupAccount(analyticsSrc)
            isOTPFilled = false
            if (analyticsSrc == AnalyticsSrc.MAIN_SIGN_IN)
                MainSignInAnalytics.trackMainSignInOTPCodeAnalytics()
            else
                CartSignInAnalytics.trackCartSignInEnterOTPEmailAnalytics(analyticsSrc)
        }
    }

    // Key events repeat the six-digit check, but an entry already submitted is not sent again on a
    // key press. Returning true reports every key event as handled.
    val onKeyEvent: (KeyEvent) -> Boolean = remember(mainSignInViewModel) {
        {
            if (otpValue.length == 6 && otpValue != submittedOtp) {
                submittedOtp = otpValue
                mainSignInViewModel.setOtp(otpValue)
                isOTPFilled = true
            }
            true
        }
    }
    // Unlike onKeyEvent, this handler does not compare against submittedOtp. For example, deleting
    // to "12345" and typing "6" again sends "123456" a second time. Keying the remember on the
    // view model keeps both lambdas stable, and they read current values through the delegated
    // state.
    val onValueChange: (String) -> Unit = remember(mainSignInViewModel) {
        { newValue ->
            otpValue = newValue
            if (otpValue.length == 6) {
                submittedOtp = otpValue
                mainSignInViewModel.setOtp(otpValue)
                isOTPFilled = true
            }
        }
    }



    Column(
        modifier = Modifier
            .padding(top = Dimens.paddingTop()),
        horizontalAlignment = Alignment.Start
    ) {


        // The title is active only when isValid is true and the resend status is not ERROR, which
        // is the same test used for the box borders.
        Text(text = stringResource(R.string.gsi_main_sign_in_otp_box_title),
            color = if(isValid && signInUiData.resendOTPStatus!=Status.ERROR)AppColors.textActive() else AppColors.textInactive(),
            style = InterFonts.melvivexInterTypography().body2
        )

        // innerTextField is never placed inside decorationBox, so the field's own text and cursor
        // are not drawn. Only the six digit boxes appear.
        BasicTextField(
            value = otpValue,
            onValueChange = onValueChange,
            modifier = Modifier.onKeyEvent(onKeyEvent),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            decorationBox = { innerTextField ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Box i shows otpValue[i], or blank past the end. For example, "123" fills the
                    // first three boxes and leaves three empty, and only indices 0 to 5 are ever
                    // shown.
                    repeat(6) { index ->
                        Text(
                            text = if (index < otpValue.length) otpValue[index].toString() else "",
                            modifier = Modifier
                                .border(1.dp, if(isValid && signInUiData.resendOTPStatus!=Status.ERROR)AppColors.borderActive() else AppColors.textInactive(), RoundedCornerShape(4.dp))
                                .align(Alignment.CenterVertically)
                                .width(boxWidth)
                                .height(42.dp)
                                .wrapContentHeight(Alignment.CenterVertically),
                            color = AppColors.digitText(),
                            fontSize = 22.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = InterFonts.interFontFamily(),
                            textAlign = TextAlign.Center,
                            lineHeight = 24.sp
                        )
                    }
                }
            },
        )



        // The validation error takes precedence: resendOTPErrorMessage appears only when isValid
        // is true and the resend status is ERROR, so at most one message shows.
        if (!isValid) {
            Text(  text = signInUiData.errorMessage,
                color = AppColors.textInactive(),
                style = InterFonts.melvivexInterTypography().overline)
        }else if (signInUiData.resendOTPStatus==Status.ERROR) {
            Text(  text = signInUiData.resendOTPErrorMessage,
                color = AppColors.textInactive(),
                style = InterFonts.melvivexInterTypography().overline)
        }
    }
}
