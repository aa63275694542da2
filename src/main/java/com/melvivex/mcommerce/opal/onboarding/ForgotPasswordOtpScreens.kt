/*
 * Shows the first onboarding step of password recovery as a full-screen column with a step
 * indicator above an OTP card. The card gets the email, the phone and two remembered flags, and
 * reports choices back: a phone pick goes to the phone callback, an email pick to the email
 * callback, and a third action opens the privacy-policy page.
 */
@file:JvmName("ForgotPasswordOtpScreens")

package com.melvivex.mcommerce.opal.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import colors.AppColors
import app.msp.MspUrls as WebUrlConfig
import app.ui.dimens.Dimens
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.onboarding.views.ForgotPasswordOTPCard
import com.melvivex.mcommerce.opal.onboarding.views.OnboardingStepView

@Composable
fun ForgotPasswordOTPScreen(
    email : String,
    phone : String,
    otpSentToEmail :() -> Unit = {},
    otpSentToPhone :(String, String) -> Unit = { _, _ -> },
    goToPassCode :(String) -> Unit = { _ -> }
) {
    // The context is read here because the link lambda runs later in a click handler, where
    // LocalContext.current cannot be read.
    val mContext = LocalContext.current
    // rememberSaveable keeps both flags across activity recreation, such as rotation, so the card
    // keeps showing the same state.
    var otpSentToEmailState = rememberSaveable { mutableStateOf(false) }
    var otpSentToPhoneState = rememberSaveable{ mutableStateOf<String?>(null)}
    Column(
        Modifier
            .fillMaxSize()
            .background(AppColors.backgroundColor())
            .padding(Dimens.horizontalPadding(), Dimens.verticalPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ){
        OnboardingStepView(1)
        // Phone selection clears the error message and hands the number on to the phone callback
        ForgotPasswordOTPCard(
            email, phone, otpSentToEmailState.value, otpSentToPhoneState.value,{ phoneNumber ->
                otpSentToPhoneState.value = null
                // The account email is sent along with the chosen number, since the phone callback
                // takes both.
                otpSentToPhone(email, phoneNumber)
            } , { otpSentToEmail() } ){ UtilityMethods.openUrl(WebUrlConfig.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp"), mContext) }
    }
}
