/*
 * Shows a one-minute OTP countdown as mm:ss text, driven by an OtpCountDownTimer that writes into
 * two remembered state values. The timer starts when the composable enters composition. When it
 * leaves, the timer is cancelled and the resend flag is cleared.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableLongStateOf

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

import colors.AppColors

import theme2.InterFonts

@Composable
fun OTPTimer(
    mainSignInViewModel: MainSignInViewModel
) {

    // Starting at 1 and 0 makes the first frame read "01:00s" before the first tick arrives.
    val minutes = remember { mutableLongStateOf(1L) }
    val seconds = remember { mutableLongStateOf(0L) }
    val countDownTimer = OtpCountDownTimer(
        millis = 60 * 1000L,
        minutes = minutes,
        seconds = seconds,
        mainSignInViewModel = mainSignInViewModel
    )
    DisposableEffect(Unit) { startTimerEffect(countDownTimer,mainSignInViewModel) }
    // Both parts are padded to two digits, so 0 minutes and 5 seconds shows as "00:05s".
    Text(
        text = String.format("%02d:%02ds", minutes.longValue, seconds.longValue),
        color = AppColors.timerText(),
        style = InterFonts.interTypography().subtitle2
    )

}

private fun DisposableEffectScope.startTimerEffect(
    countDownTimer: OtpCountDownTimer,
    mainSignInViewModel: MainSignInViewModel
) :DisposableEffectResult{
    countDownTimer.start()
    return OtpTimerEffectResult(
        countDownTimer=countDownTimer,
        mainSignInViewModel=mainSignInViewModel)
}
