/*
 * Runs the one-time-code step: it sends or resends a code to an email, then checks a code the user
 * enters for that email. The email is held in a lateinit field that setEmailAndRequestOtp or
 * submitOtpEntry must set before requestOtp or verifyOtp runs; otherwise reading it throws. Both
 * requests clear the stored error texts, raise loading and report through resendResult or
 * verifyResult. getServerError and getInputError give the view the text behind an ERROR_OTHER.
 */
package app.loyalty

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bi.BIAccountManager
import com.melvivex.mcommerce.opal.framework.vo.BILinkAcccountVO
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode

class OtpViewModel : ViewModel() {
    val service: BIAccountManager by lazy {
        createService()
    }
    lateinit var email: String
    /**
     * Cleared to null by clearPendingInput before each request.
     */
    private var serverError: String? = null
    val headerText: String
    get() =service.getSignedInUsername()
    val resendResult = MutableLiveData<BIHTTPRespCode>()
    val verifyResult = MutableLiveData<BIHTTPRespCode>()
    val loading = MutableLiveData<Boolean>()
    private var inputError: String? = null

    private fun createService(): BIAccountManager {
        return BIAccountManager()
    }
    fun trackOtpPageLoad()
    {
        BIAnalyticsHelper.trackBIOTPValidationPageLoad()
    }

    fun trackResendCode()
    {
        BIAnalyticsHelper.trackBIOTPPageResendCode()
    }
    fun trackOtpError(e : Error?)
    {
        BIAnalyticsHelper.trackBIErrorOTPValidation(e)
    }
    fun recordValidationError(e : Error?)
    {
        serverError = BIUtility.getValidateOTPErrorMsg(e)
    }
    fun getServerError() = serverError  ?: ""

    fun getInputError() = inputError ?: ""
    fun submitOtpEntry(otp : String? , email: String?)
    {
        // An empty code or email never reaches the server: it sets inputError and reports
        // ERROR_OTHER on verifyResult, leaving serverError as it was.
        if(TextUtils.isEmpty(otp) || TextUtils.isEmpty(email))
        {
            inputError = "Invalid OTP"
            verifyResult.setValue(BIHTTPRespCode.ERROR_OTHER)
            return
        }
        // Stores the email so verifyOtp and a later resend use the same address.
        this.email = email!!
        verifyOtp(otp!!)
    }
    fun requestOtp()
    {
        trackResendCode()
        loading.setValue(true)
        clearPendingInput()
        service.requestLinkAccount(email!!, object: IAdapterListener {
            override fun getPayloadError(iValueObject: IValueObject?): Error? {
                loading.setValue(false)
                resendResult.setValue(BIHTTPRespCode.ERROR_OTHER)
                return Error("", "")
            }
            override fun onFailure(e: Error?) {
                trackOtpError(e)
                loading.setValue(false)
                recordValidationError(e)
                resendResult.setValue(BIHTTPRespCode.ERROR_OTHER)
            }
            override fun onSuccess(obj: IValueObject?) {
                loading.setValue(false)
                // A BILinkAcccountVO with a non-empty email replaces the stored address, so later
                // verifyOtp calls use the server's value.
                if (obj is BILinkAcccountVO) {
                    if (!TextUtils.isEmpty(obj.email)) {
                        email = obj.email!!
                    }
                }
                // Unlike verifyResult, resendResult is not reset to NONE, so it keeps SUCCESS
                // until the next outcome.
                resendResult.setValue(BIHTTPRespCode.SUCCESS)
            }
        })
    }
    fun verifyOtp(otp : String)
    {
        loading.setValue(true)
        clearPendingInput()
        service.requestValidateOtp(email!!,otp!!, object: IAdapterListener {
            override fun getPayloadError(iValueObject: IValueObject?): Error? {
                loading.setValue(false)
                verifyResult.setValue(BIHTTPRespCode.ERROR_OTHER)
                return Error("", "")
            }
            override fun onFailure(e: Error?) {
                trackOtpValidationError(e)
                loading.setValue(false)
                // recordValidationError runs only for a non-null error here, so a null failure
                // leaves serverError at the null set by clearPendingInput.
                if (e != null) {
                    recordValidationError(e)
                }
                verifyResult.setValue(BIHTTPRespCode.ERROR_OTHER)
            }
            override fun onSuccess(obj: IValueObject?) {
                loading.setValue(false)
                verifyResult.setValue(BIHTTPRespCode.SUCCESS)
                // Observers receive SUCCESS first; resetting to NONE afterwards keeps a
                // re-attached observer from seeing it again.
                resetResult(verifyResult)
            }
        })
    }
    fun setEmailAndRequestOtp(email : String?)
    {
        if(TextUtils.isEmpty(email))
        {
            // Passes null so BIUtility chooses the message; no request is sent.
            recordValidationError(null)
            resendResult.setValue(BIHTTPRespCode.ERROR_OTHER)
            return
        }
        this.email = email!!
        requestOtp()
    }
    fun clearPendingInput()
    {
        serverError = null
        inputError = null
    }
    fun resetResult(response: MutableLiveData<BIHTTPRespCode>)
    {
        response.setValue(BIHTTPRespCode.NONE)
    }
    fun trackOtpValidationError(e : Error?)
    {
        BIAnalyticsHelper.trackBIErrorOTPValidation(e)
    }
}
