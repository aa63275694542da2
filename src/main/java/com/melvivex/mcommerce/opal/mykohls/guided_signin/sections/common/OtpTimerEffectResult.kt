/*
 * Stops the OTP countdown when its effect leaves composition and sets the view model's resend flag
 * to false, the same value the timer sets when it finishes.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import androidx.compose.runtime.DisposableEffectResult

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

class OtpTimerEffectResult(
    private val countDownTimer: OtpCountDownTimer,
    private val mainSignInViewModel: MainSignInViewModel
):DisposableEffectResult {
    override fun dispose() {
        countDownTimer.cancel()
        mainSignInViewModel.setShouldStartResend(shouldStart = false)
    }
}
