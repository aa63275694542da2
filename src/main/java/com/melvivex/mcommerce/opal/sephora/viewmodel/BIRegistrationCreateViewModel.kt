/*
 * Checks the registration form fields and, when every check passes, sends the registration through
 * the account repository. Results are published as LiveData for observers. submitRegistration
 * first writes the four invalid flags and then reads them back in its final gate, so those writes
 * must come before that check. The repository callback clears loading and posts a response code.
 * On failure errorMessage is filled before ERROR_OTHER is posted, so an observer reacting to the
 * error can read getErrorMessage.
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
import app.loyalty.BeautyInsiderSuccessViewModel
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper as AnalyticsTracker
import com.melvivex.mcommerce.opal.sephora.BIUtility as ErrorMessages
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode

class BIRegistrationCreateViewModel : ViewModel() {
    /**
     * Holds the outcome of the latest submission and stays unset until a request completes.
     */
    private val responseLiveData = MutableLiveData<BIHTTPRespCode>()
    private val loading = MutableLiveData<Boolean>()
    private val phoneInvalid = MutableLiveData<Boolean>()
    private val zipInvalid = MutableLiveData<Boolean>()
    private val monthInvalid = MutableLiveData<Boolean>()
    private val dayOfMonthInvalid = MutableLiveData<Boolean>()
    /**
     * Empty until a request fails; setErrorMessage overwrites it, and nothing here resets it.
     */
    private var errorMessage: String = ""
    /**
     * Created on first use, so building the view model alone does not construct the repository.
     */
    val biRepo: BiRepository by lazy { BiRepository() }

    /**
     * Starts every flag at false so observers see no error and no spinner before the first submit.
     */
    init {
        phoneInvalid.value = false
        zipInvalid.value = false
        monthInvalid.value = false
        dayOfMonthInvalid.value = false
        loading.value = false
    }

    fun trackRegisterStart(){
        AnalyticsTracker.trackBISignUpPageLoad()
    }

    fun trackRegisterEnd(){
        // Builds a fresh success-screen view model only to record its page load, with a null
        // argument.
        BeautyInsiderSuccessViewModel().trackSuccessPageLoad(null)
    }

    fun getErrorMessage() = errorMessage

    fun submitRegistration(
        firstName: String?,
        lastName: String?,
        email: String?,
        date: Int,
        month: Int,
        phone: String?,
        zip: String?
    ) {
        // Any day from 1 to 31 passes regardless of month; for example, date 0 or 32 sets the flag
        // to true.
        if (date in 1..31) {
            dayOfMonthInvalid.value = false
        } else {
            dayOfMonthInvalid.value = true
        }

        // Month 1 through 12 is valid; 0 or 13 sets the flag.
        if (month in 1..12) {
            monthInvalid.value = false
        } else {
            monthInvalid.value = true
        }

        // Phone and zip are optional; only a non-empty value of the wrong length is invalid
        if(!TextUtils.isEmpty(phone)) {
            // Only the length is checked, not whether the characters are digits: "5551234567" (10
            // chars) clears the flag, while "555123" sets it.
            if(phone?.length == 10) {
                phoneInvalid.value = false
            }
            else {
                phoneInvalid.value = true
            }
        }
        else {
            phoneInvalid.value = false
        }

        if(!TextUtils.isEmpty(zip)) {
            // Follows the same length-only rule as phone, with five characters: "12345" is valid
            // and "1234" is not.
            if(zip?.length == 5) {
                zipInvalid.value = false
            }
            else
            {
                zipInvalid.value = true
            }
        }
        else {
            zipInvalid.value = false
        }

        // The names and email must be non-empty. The flags read here were all written just above,
        // so a false flag means that field passed in this same call. The date and month range
        // tests repeat the flags' own checks.
        if(!TextUtils.isEmpty(firstName)
            && !TextUtils.isEmpty(lastName)
            && !TextUtils.isEmpty(email)
            && date > 0 && date <= 31
            && month > 0 && month <= 12
            && phoneInvalid.value == false
            && zipInvalid.value == false
            && monthInvalid.value == false
            && dayOfMonthInvalid.value == false)
        {
            // Loading goes true before the call, and each callback below sets it back to false.
            loading.value = true
            // The non-null assertions on email and names hold because the gate above rejected null
            // or empty values. Phone and zip pass through as given, possibly null or empty.
            biRepo.requestRegisterAccount(email!!, firstName!!, lastName!!, date, month, phone, zip,
                object : IAdapterListener {
                    override fun onSuccess(vo: IValueObject?) {
                        loading.value = false
                        val biLinkAcccountVO = vo as? BILinkAcccountVO
                        // SUCCESS is posted and then NONE right away. Because setValue dispatches
                        // synchronously, active observers see success once, and a later observer
                        // only receives NONE.
                        responseLiveData.value = BIHTTPRespCode.SUCCESS
                        responseLiveData.value = BIHTTPRespCode.NONE
                    }

                    // Tracks the error and stores its message before posting ERROR_OTHER. That
                    // value is not reset to NONE afterwards.
                    override fun onFailure(error: Error?) {
                        trackRegistrationError(error)
                        loading.value = false
                        setErrorMessage(error)
                        responseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                    }

                    // Posts ERROR_OTHER without touching errorMessage, so getErrorMessage keeps
                    // whatever a previous failure left there. It returns an empty Error to the
                    // caller.
                    override fun getPayloadError(vo: IValueObject?): Error? {
                        loading.value = false
                        responseLiveData.value = BIHTTPRespCode.ERROR_OTHER
                        return Error("", "")
                    }
                }
            )
        }
    }

    fun setErrorMessage(error: Error?) {
        // A null error is passed to the registration-specific lookup unchanged.
        errorMessage = ErrorMessages.getRegistrationCreateErrorMsg(error)
    }

    /**
     * A getter, so each read builds a new array of "1" through "31".
     */
    val days: Array<String>
        get() = arrayOf(
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16",
            "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
        )

    /**
     * Also rebuilt on every read; index 0 is January, so index plus one matches the 1-based month
     * check.
     */
    val months: Array<String>
        get() = arrayOf(
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
        )

    /**
     * These getters return the mutable LiveData itself, so callers can write these values as well
     * as observe them.
     */
    fun getDayInvalid(): MutableLiveData<Boolean> = dayOfMonthInvalid

    fun getMonthInvalid(): MutableLiveData<Boolean> = monthInvalid

    fun getPhoneInvalid(): MutableLiveData<Boolean> = phoneInvalid

    fun getZipInvalid(): MutableLiveData<Boolean> = zipInvalid

    fun getResponseLiveData(): MutableLiveData<BIHTTPRespCode> = responseLiveData

    fun trackRegistrationError(error: Error?){
        AnalyticsTracker.trackBIErrorJoinNow(error)
    }

    fun getLoading(): MutableLiveData<Boolean>{
        return loading
    }

    fun getRepoMessage(): String {
        return biRepo.getSignedInUsername()
    }
}
