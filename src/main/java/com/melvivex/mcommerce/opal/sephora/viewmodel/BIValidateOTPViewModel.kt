/*
 * Runs a one-time passcode flow: it asks the repository to send a code for an email, then
 * validates the code the user enters. Each step reports through its own LiveData. The email field
 * is the shared state: setEmailAndRequestOtp or submitOtp set it, requestOtp may replace it with
 * one the server returns, and verifyOtp reads it. One of the setters must therefore run before
 * requestOtp or verifyOtp, or the lateinit read throws. Both requests share one loading flag and
 * clear both error strings before starting.
 */
package com.melvivex.mcommerce.opal.sephora.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvivex.mcommerce.opal.framework.vo.BILinkAcccountVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error
import app.bi.BIAccountManager as BiRepository
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper as AnalyticsTracker
import com.melvivex.mcommerce.opal.sephora.BIUtility as ErrorMessages
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode

class BIValidateOTPViewModel: ViewModel() {
    /**
     * Filled from the passcode error lookup on failures; the getter turns null into an empty
     * string.
     */
    private var apiErrorMessage: String? = null
    /**
     * Set only by submitOtp when the code or email is missing.
     */
    private var validationMessage: String? = null
    /**
     * The email step and the passcode step post to separate LiveData, so an observer can tell
     * which request finished.
     */
    private val emailResponseLiveData = MutableLiveData<BIHTTPRespCode>()
    private val otpResponseLiveData = MutableLiveData<BIHTTPRespCode>()
    private val loading = MutableLiveData<Boolean>()
    lateinit var email: String
    val biRepo: BiRepository by lazy { BiRepository() }

    fun getApiErrorMessage(): String {
        return apiErrorMessage ?: ""
    }

    fun getValidationMessage(): String {
        return validationMessage ?: ""
    }

    fun getEmailResponseLiveData(): MutableLiveData<BIHTTPRespCode> = emailResponseLiveData
    fun getOtpResponseLiveData(): MutableLiveData<BIHTTPRespCode> = otpResponseLiveData
    fun getLoading(): MutableLiveData<Boolean> = loading
    fun getRepoMessage(): String = biRepo.getSignedInUsername()

    fun trackOtpView() {
        AnalyticsTracker.trackBIOTPValidationPageLoad()
    }

    fun trackOtpRequest() {
        AnalyticsTracker.trackBIOTPPageResendCode()
    }

    fun trackOtpError(error: Error?) {
        AnalyticsTracker.trackBIErrorOTPValidation(error)
    }

    /**
     * Runs at the start of each request so a stale message from an earlier attempt does not sit
     * beside the new result.
     */
    fun clearErrors() {
        apiErrorMessage = null
        validationMessage = null
    }

    /**
     * Records the resend, raises loading, clears errors, then calls the repository with the
     * current email.
     */
    fun requestOtp() {
        trackOtpRequest()
        loading.value = true
        clearErrors()
        biRepo.requestLinkAccount(email,
            object : IAdapterListener {
                override fun onSuccess(vo: IValueObject?) {
                    loading.value = false
                    val biLinkAcccountVO = vo as? BILinkAcccountVO
                    // The server may return the account's email; keep it for the OTP validation
                    biLinkAcccountVO?.let {
                        // A null or empty email in the response leaves the entered one in place.
                        if (!TextUtils.isEmpty(biLinkAcccountVO.email))
                            email = biLinkAcccountVO.email!!
                    }
                    // This SUCCESS is not reset to NONE, so the LiveData keeps holding it.
                    emailResponseLiveData.value = BIHTTPRespCode.SUCCESS
                }

                override fun onFailure(error: Error?) {
                    trackOtpError(error)
                    loading.value = false
                    setApiErrorMessage(error)
                    emailResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                }

                // Posts ERROR_OTHER without setting apiErrorMessage, so after the clearErrors at
                // request start, getApiErrorMessage returns "".
                override fun getPayloadError(vo: IValueObject?): Error? {
                    loading.value = false
                    emailResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                    return Error("", "")
                }
            }
        )
    }

    fun setApiErrorMessage(error: Error?) {
        apiErrorMessage = ErrorMessages.getValidateOTPErrorMsg(error)
    }

    /**
     * A null or empty address never reaches the repository. Instead, setApiErrorMessage(null)
     * fills the message from the lookup, and ERROR_OTHER goes to the email LiveData.
     */
    fun setEmailAndRequestOtp(emailAddress: String?) {
        if (!TextUtils.isEmpty(emailAddress)) {
            email = emailAddress!!
            requestOtp()
        } else {
            setApiErrorMessage(null)
            emailResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
        }
    }

    /**
     * Both code and email must be non-empty. Otherwise the fixed "Invalid OTP" message is set and
     * ERROR_OTHER is posted with no request. The given email replaces the stored one, including
     * any the server returned.
     */
    fun submitOtp(otpCode: String?, emailAddress: String?) {
        if (!TextUtils.isEmpty(otpCode) && !TextUtils.isEmpty(emailAddress)) {
            email = emailAddress!!
            verifyOtp(otpCode!!)
        } else {
            validationMessage = "Invalid OTP"
            otpResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
        }
    }

    /**
     * When called directly, there is no emptiness check on otp, and email must already be
     * assigned.
     */
    fun verifyOtp(otp: String) {
        loading.value = true
        clearErrors()
        biRepo.requestValidateOtp(email, otp,
            object : IAdapterListener {
                override fun onSuccess(vo: IValueObject?) {
                    loading.value = false
                    otpResponseLiveData.value = BIHTTPRespCode.SUCCESS
                    // Resetting to NONE right after SUCCESS lets active observers see success
                    // once, while a later observer only gets NONE.
                    resetResponse(otpResponseLiveData)
                }

                override fun onFailure(error: Error?) {
                    trackOtpFailure(error)
                    loading.value = false
                    // A null error leaves apiErrorMessage null, so the getter gives "". By
                    // contrast, setEmailAndRequestOtp passes null on to the lookup.
                    error?.let {
                        setApiErrorMessage(it)
                    }
                    otpResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                }

                override fun getPayloadError(vo: IValueObject?): Error? {
                    loading.value = false
                    otpResponseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                    return Error("", "")
                }
            }
        )
    }

    /**
     * Used after passcode success so the success value is not held.
     */
    fun resetResponse(response: MutableLiveData<BIHTTPRespCode>) {
        response.value = BIHTTPRespCode.NONE
    }

    /**
     * Makes the same tracker call as trackOtpError.
     */
    fun trackOtpFailure(error: Error?) {
        AnalyticsTracker.trackBIErrorOTPValidation(error)
    }
}
