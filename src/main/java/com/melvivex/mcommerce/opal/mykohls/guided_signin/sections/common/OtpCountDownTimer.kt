/*
 * Counts down in one-second steps, splitting the time left into minutes and seconds state. When
 * time runs out, it clears the view model's resend flag.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.common

import android.os.CountDownTimer

import androidx.compose.runtime.MutableLongState

import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel

class OtpCountDownTimer(
    millis:Long,
    private val minutes: MutableLongState,
    private val seconds:MutableLongState,
    private val mainSignInViewModel: MainSignInViewModel
    ) :
    CountDownTimer(millis,1000){
    override fun onTick(millisUntilFinished: Long) {
        // Integer division drops the partial second: 59500 ms left gives 59, shown as 0 minutes
        // and 59 seconds.
        val totalSecsRemaining = millisUntilFinished / 1000
        minutes.longValue = totalSecsRemaining / 60
        seconds.longValue = totalSecsRemaining % 60
    }

    override fun onFinish() {
        mainSignInViewModel.setShouldStartResend(shouldStart = false)
    }

}
