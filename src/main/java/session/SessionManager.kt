package session

import android.content.Context
import android.text.TextUtils

/**
 * The app-wide session: tokens, ids, profile and signed-in state, saved in preferences
 * (see [SessionPreferences]). One instance per process.
 */
class SessionManager private constructor(context: Context) : SessionPreferences(context) {

    companion object {
        @Volatile
        private var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(context: Context): SessionManager =
            instance ?: synchronized(this) { instance ?: SessionManager(context).also { instance = it } }

        @JvmStatic
        fun getSession(context: Context): SessionManager = getInstance(context)

        @JvmStatic
        fun getSessionManager(context: Context): SessionManager = getInstance(context)
    }

    fun profileId(): String? = getProfileId()

    fun emailAddress(): String? = getEmail()

    fun userEmail(): String? = getEmail()

    fun loyaltyId(): String? = getLoyaltyIDFromPref()

    fun memberGuid(): String? = getMemberId()

    /** "SIGNED_IN" or "GUEST". */
    fun currentState(): String = if (isSignedIn()) "SIGNED_IN" else "GUEST"

    /**
     * Saves the gateway headers of a response: session id, its lifetime in seconds, the profile id
     * and the JWT. Null values leave the saved ones as they are.
     */
    fun saveGsiHeader(xSessionId: String?, xSessionExpiry: String?, xProfileId: String?, jwtToken: String?) {
        val editor = prefs.edit()
        xSessionId?.let { editor.putString(KEY_SESSION_ID, it) }
        xSessionExpiry?.toLongOrNull()?.let { editor.putLong(KEY_SESSION_EXPIRY, System.currentTimeMillis() + it * 1000L) }
        xProfileId?.let { editor.putString(KEY_X_PROFILE_ID, it) }
        // a gateway session that names the member's profile is a signed-in one; its id is the member's token
        xProfileId?.takeIf { it.isNotEmpty() }?.let {
            editor.putBoolean(KEY_SIGNED_IN, true)
            xSessionId?.let { id -> editor.putString(KEY_ACCESS_TOKEN, id).putString(KEY_REFRESH_TOKEN, id) }
        }
        jwtToken?.let { editor.putString(KEY_JWT_TOKEN, it) }
        editor.apply()
    }

    /** Saves the signed-in customer's profile. */
    fun setUserInfo(
        customerFirstName: String?,
        customerLastName: String?,
        customerEmailAddress: String?,
        customerLoyaltyId: String?,
        customerProfileId: String?,
        customerSephoraRewardsId: String?
    ) {
        saveUserDetails(customerFirstName, customerLastName, customerEmailAddress, customerLoyaltyId, customerProfileId, customerSephoraRewardsId)
    }

    /** A sign-in saved without its access token cannot be used any more: it is signed out. */
    fun performUpgradeMigration() {
        if (isSignedIn() && TextUtils.isEmpty(getAccessToken())) {
            resetSession()
        }
    }

    /** The wallet as the server last returned it after a change (e.g. an added item); its wallet id is kept. */
    @Volatile
    var currentWallet: com.melvivex.wallet.model.response.WalletResponseUpdate? = null
        private set

    fun updateWallet(walletResponse: com.melvivex.wallet.model.response.WalletResponseUpdate) {
        currentWallet = walletResponse
        walletResponse.getWalletId()?.takeIf { it.isNotEmpty() }?.let { setWalletId(it) }
    }

    /** The signed-in member's profile id; null for a guest. */
    fun getSignedInProfileId(): String? = if (isSignedIn()) getProfileId() else null

    /** Whether the member is still offered to use the fingerprint (turned off once they skip it). */
    fun setFingerprintPromptEnabled(enabled: Boolean) {
        prefs.edit().putBoolean("fingerprint_prompt_enabled", enabled).apply()
    }

    /** The member's tokens were just renewed: the session is current again, so no reset is pending. */
    fun refreshSession() {
        setSessionResetPending(false)
    }

    /**
     * The server no longer accepts the member's tokens (HTTP 401): the session is dropped, so the
     * next request goes out as a guest; [pending] leaves a session reset pending as well.
     */
    fun doInvalidateAuth(pending: Boolean) {
        resetSession()
        setSessionResetPending(pending)
    }

    /** Asks the server for the member's profile with the session's tokens; the result goes to [listener]. */
    fun fetchCustomerProfile(listener: com.melvivex.mcommerce.opal.helper.adapter.listener.AdapterValueListener) {
        val po = com.melvivex.mcommerce.opal.common.po.GetCustomerProfilePO()
        po.authTokens = getAuthTokens()
        com.melvivex.mcommerce.opal.helper.adapter.rest.RestAdapterProxy.getAdapterHelper(
            com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure.GET_CUSTOMER_PROFILE, po, listener
        ).perform()
    }
}

