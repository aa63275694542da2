/*
 * Validates a sign-up form and, when it passes, asks BIAccountManager to register the account,
 * reporting progress and outcome through LiveData. signUp first writes the phone, zip, day and
 * month flags. If any check fails it returns silently. Otherwise it sets loading and passes an
 * IAdapterListener to requestRegisterAccount. Each callback clears loading and sets responseCode,
 * and failures also report analytics and store errorMessage for the view. setValue requires the
 * main thread, so the listener's callbacks must arrive there.
 */
package app.loyalty

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bi.BIAccountManager
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode

class JoinNowViewModel : ViewModel() {
    /**
     * Built on first use, so the first call to signUp or getRegistrationTitle creates the manager.
     */
    val service: BIAccountManager by lazy {
        createService()
    }
    val phoneInvalid = MutableLiveData<Boolean>()
    /**
     * Written only in init and signUp and not exposed to the view, but a true value still blocks
     * submission.
     */
    private val zipInvalid = MutableLiveData<Boolean>()
    val monthInvalid = MutableLiveData<Boolean>()
    val dayInvalid = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val responseCode = MutableLiveData<BIHTTPRespCode>()

    /**
     * Starts every flag and loading at false so observers get a definite value; responseCode stays
     * unset until the first request ends.
     */
    init {
        phoneInvalid.value = false
        zipInvalid.value = false
        monthInvalid.value = false
        dayInvalid.value = false
        loading.value = false
    }

    var errorMessage = ""
        private set

    private fun createService(): BIAccountManager {
        return BIAccountManager()
    }

    fun getDayOptions(): Array<String> {
        return arrayOf("1", "2", "3", "4", "5", "6", "7",
                "8", "9", "10", "11", "12", "13", "14", "15", "16",
                "17", "18", "19", "20", "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30", "31")
    }

    fun getRegistrationTitle(): String {
        return service.getSignedInUsername()
    }

    fun getMonthOptions(): Array<String> {
        return arrayOf("January", "February", "March", "April",
                "May", "June", "July", "August", "September", "October",
                "November", "December")
    }


    fun signUp(firstName : String? , lastName : String?, email : String?, phone : String?, zip : String?, day: Int, month: Int) {
        // Any day from 1 to 31 passes for every month, so February 31 is accepted here.
        dayInvalid.value = day <= 0 || day > 31
        // Month is a number from 1 to 12, not a getMonthOptions position: passing index 0 for
        // January would be flagged.
        if (month in 1..12) {
            monthInvalid.value = false
        } else {
            monthInvalid.value = true
        }
        // Phone and zip are optional, so null or empty clears the flag. Otherwise only length is
        // checked: a 9-character phone or a 4-character zip is flagged.
        if (!TextUtils.isEmpty(phone)) {
            phoneInvalid.value = phone?.length != 10
        } else {
            phoneInvalid.value = false
        }
        if (!TextUtils.isEmpty(zip)) {
            zipInvalid.value = zip?.length != 5

        } else {
            zipInvalid.value = false
        }
        // Missing names or email stop submission without setting any flag, so nothing tells the
        // view which one is empty.
        if (TextUtils.isEmpty(firstName) ||
                TextUtils.isEmpty(lastName) ||
                TextUtils.isEmpty(email) ||
                day <= 0 ||
                day > 31 ||
                month <= 0 ||
                month > 12 ||
                phoneInvalid.value == true ||
                zipInvalid.value == true ||
                monthInvalid.value == true ||
                dayInvalid.value == true
        ) {
            return
        }
        loading.value = true
        service.requestRegisterAccount(email!!, firstName!!, lastName!!,day, month, phone , zip, object: IAdapterListener{
            override fun onSuccess(obj: IValueObject?) {
                // SUCCESS is dispatched to active observers, then replaced with NONE so a later
                // subscriber does not replay it.
                loading.setValue(false)
                responseCode.setValue(BIHTTPRespCode.SUCCESS)
                responseCode.setValue(BIHTTPRespCode.NONE)
            }

            override fun onFailure(e: Error?) {
                trackJoinNowError(e)
                loading.setValue(false)
                recordRegistrationError(e)
                responseCode.setValue(BIHTTPRespCode.ERROR_OTHER)
            }

            override fun getPayloadError(iValueObject: IValueObject?): Error? {
                loading.setValue(false)
                responseCode.setValue(BIHTTPRespCode.ERROR_OTHER)
                return Error("", "")
            }
        })
    }

    fun trackQuestionMarkClick() {
        BIAnalyticsHelper.trackBIEmailQuestionMark()
    }

    fun trackJoinNowError(e : Error?)
    {
        BIAnalyticsHelper.trackBIErrorJoinNow(e)
    }

    fun trackSignUpPageLoad()
    {
        BIAnalyticsHelper.trackBISignUpPageLoad()
    }

    fun recordRegistrationError(e: Error?) {
        errorMessage = BIUtility.getRegistrationCreateErrorMsg(e)
    }
}
