/*
 * Drives an email step that links an existing account and supplies the static text for the screen
 * around it. submitEmail checks the stored email, sets loading and calls requestLinkAccount. The
 * listener maps the outcome onto responseCode. One failure shape, a 400 that carries first name,
 * last name and email, copies those fields into registrationEmail, name and lastName and is
 * reported as ERROR_SEPHORA_AC_DONT_EXIST. The other methods read saved account values from
 * BIAccountManager, build benefit highlights or forward analytics events.
 */
package app.loyalty

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.bi.BIAccountManager
import app.bralerio.highlight.Highlight
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error
import com.melvivex.mcommerce.opal.sephora.BIAnalyticsHelper
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.mcommerce.opal.sephora.model.BIHTTPRespCode
import com.melvivex.mcommerce.opal.sephora.model.BILinkAccountLayoutIdentifier

class LinkAccountViewModel : ViewModel() {
    val service: BIAccountManager by lazy {
        createService()
    }

    val emailInvalid = MutableLiveData<Boolean>()
    val loading = MutableLiveData<Boolean>()
    val responseCode = MutableLiveData<BIHTTPRespCode>()

    /**
     * Set by the view before submitEmail; a null or malformed value marks emailInvalid and sends
     * nothing.
     */
    var email: String? = null
    /** Email, first and last name of the account to create, as the link request's 400 answer gave them; name starts as the signed-in user's name for the greeting. */
    var registrationEmail: String? = null
    /**
     * Once the 400 branch assigns a first name, the getter returns it instead of the signed-in
     * user name; assigning null restores that fallback.
     */
    var name: String? = null
        get() = field ?: service.getSignedInUsername()
    var lastName: String? = null
    var errorMessage = ""
        private set

    /**
     * Both flags start at false; responseCode stays unset until a request finishes.
     */
    init {
        (emailInvalid as MutableLiveData).value = false
        (loading as MutableLiveData).value = false
    }

    /* Creates the BIAccountManager*/
    private fun createService(): BIAccountManager {
        return BIAccountManager()
    }

    /* Validates the current email and calls requestLinkAccount in the BIAccountManager to link accounts*/
    fun submitEmail() {
        // let is called without ?., so w can be null; TextUtils.isEmpty returns true for null, so
        // the short-circuit stops before w!! runs.
        email.let { w ->
            if (TextUtils.isEmpty(w) || !UtilityMethods.isValidEmail(w!!)) {
                (emailInvalid as MutableLiveData).value = true
                return
            }
            (emailInvalid as MutableLiveData).value = false
            (loading as MutableLiveData).value = true
            // This safe call cannot skip here, because the checks above already returned on null.
            email?.let {
                service.requestLinkAccount(it, object : IAdapterListener {
                    /* Recieves response from BIAccountManager and sets the LiveData responseCode based on what we recieved*/
                    override fun onSuccess(obj: IValueObject?) {
                        (loading as MutableLiveData).setValue(false)
                        (responseCode as MutableLiveData).setValue(BIHTTPRespCode.SUCCESS)
                        (responseCode as MutableLiveData).setValue(BIHTTPRespCode.NONE)
                    }

                    /* Recieves response from BIAccountManager and sets the LiveData responseCode based on what we recieved*/
                    override fun onFailure(e: Error?) {
                        (loading as MutableLiveData).setValue(false)
                        // All four conditions must hold. A 400 with any of the three fields empty,
                        // or any other status, falls through to analytics, errorMessage and
                        // ERROR_OTHER.
                        if (e != null && e.statusCode == 400 && !TextUtils.isEmpty(e.getFirstName()) && !TextUtils.isEmpty(e.getLastName()) && !TextUtils.isEmpty(e.getEmail())) {
                            // Fields are stored before responseCode fires, so observers reacting
                            // to ERROR_SEPHORA_AC_DONT_EXIST can read them at once; the code is
                            // then reset to NONE, as SUCCESS is.
                            registrationEmail = e.getEmail()
                            name = e.getFirstName()
                            lastName = e.getLastName()
                            (responseCode as MutableLiveData).setValue(BIHTTPRespCode.ERROR_SEPHORA_AC_DONT_EXIST)
                            (responseCode as MutableLiveData).setValue(BIHTTPRespCode.NONE)
                            return
                        }
                        trackEmailEntryError(e)
                        recordLinkAccountError(e)
                        (responseCode as MutableLiveData).setValue(BIHTTPRespCode.ERROR_OTHER)
                    }

                    // Clears loading and reports ERROR_OTHER without recording an errorMessage, so
                    // errorMessage keeps whatever an earlier failure stored.
                    override fun getPayloadError(iValueObject: IValueObject?): Error? {
                        (loading as MutableLiveData).setValue(false)
                        (responseCode as MutableLiveData).setValue(BIHTTPRespCode.ERROR_OTHER)
                        return Error("", "")
                    }
                })
            }
        }
    }

    /* records the link account error message*/
    fun recordLinkAccountError(e: Error?) {

        errorMessage = BIUtility.getLinkAccountErrorMsg(e)
    }

    /* Beauty Insider benefit highlights*/
    fun getCashReward(): Highlight {
        // The bold tags go through BIUtility.getHTML, unlike the plain strings passed in the other
        // two highlights.
        val data = BIUtility.getHTML("<b>500 points</b> will get you <b>$10 off</b> your qualifying purchase instantly at checkout.")
        return Highlight(R.drawable.ic_bi_list_icon_cash, "Beauty Insider Cash", data)
    }

    fun getBirthdayReward(): Highlight {
        return Highlight(R.drawable.ic_bi_list_icon_birth_day_reward, "Free Birthday Gift", "Get a mini set from a top brand for your birthday in store or online.")
    }

    fun getSavingsReward(): Highlight {
        return Highlight(R.drawable.ic_bi_list_icon_reward_bazaar, "Seasonal Savings Events", "Get access to two shopping events where you can save big every year.")
    }

    /* Returns saved userId*/
    fun getAccountTitle(): String {
        return service.getSavedUserId()
    }

    /* Returns signedInUserName*/    fun getAccountSubtitle(): String {
        return service.getSignedInUsername()
    }

    /* Returns savedSessionId*/
    fun getAccountFooter(): String {
        return service.getSavedSessionId()
    }


    fun trackPrivacyPolicy(identifier: BILinkAccountLayoutIdentifier) {
        // SOLO selects the email-entry privacy event; every other layout identifier records the
        // already-member event.
        if (identifier == BILinkAccountLayoutIdentifier.SOLO) {
            BIAnalyticsHelper.trackBILinkEmailEntryPrivacyPolicy()
        } else {
            BIAnalyticsHelper.trackBILinkAlreadyMemberPrivacyPolicy()
        }
    }

    fun trackEmailEntryError(e: Error?) {
        BIAnalyticsHelper.trackBIErrorEmailEntry(e)
    }

    fun trackEmailEntryPageLoad() {
        BIAnalyticsHelper.trackBIEmailEntryPageLoad()
    }
}
