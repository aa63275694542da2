/*
 * Sends account requests through MSPAdapterHelper after a session check, and reads saved ids from
 * preferences. Each public request* method first stores its caller's listener in the shared
 * listener field, then asks a refresh-token controller to check the session id. Only when that
 * check succeeds does the matching step build its PO from ktgId and kassId and perform the call,
 * with results going to the stored listener. Every operation shares that one field, so a later
 * request* call replaces the listener that an earlier pending one will report to.
 */
package app.bi

import android.text.TextUtils
import app.controller.ControllerFactory
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.BILinkAccountPO
import com.melvivex.mcommerce.opal.common.po.BIProfileAttributesPO
import com.melvivex.mcommerce.opal.common.po.BIRegisterAccountPO
import com.melvivex.mcommerce.opal.common.po.BISephoraDetailsPO
import com.melvivex.mcommerce.opal.common.po.BIValidateOTPPO
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper
import com.melvivex.mcommerce.opal.helper.error.Error

class BIAccountManager {
    /**
     * Holds the listener from the most recent request* call and stays null until one sets it.
     * send* methods called directly also report to whatever was stored last.
     */
    private var listener: IAdapterListener? = null

    /**
     * Reached only from BIRegisterAccountCallback after the session check. Kotlin lets the nested
     * class call this private method through its manager reference.
     */
    private fun registerAccount(biRegisterAccountPO: BIRegisterAccountPO) {
        val adapterHelper = MSPAdapterHelper(
            AdapterProcedure.BI_REGISTER_ACCOUNT, listener, biRegisterAccountPO,
            null,
            MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
        )
        adapterHelper.perform()
    }

    /**
     * When either stored id is null or empty, no request is sent and the listener gets no call, so
     * the caller sees neither success nor failure.
     */
    private fun linkAccount(email: String) {
        val ktgId = MelvivexPhoneApplication.getInstance().authComponent.getKtgIdFromPref()
        val kassId = MelvivexPhoneApplication.getInstance().authComponent.getKassIdFromPref()
        if (!TextUtils.isEmpty(ktgId) && !TextUtils.isEmpty(kassId)) {
            val biLinkAccountPO = BILinkAccountPO(email, ktgId!!, kassId!!)
            val adapterHelper = MSPAdapterHelper(
                AdapterProcedure.BI_LINK_ACCOUNT, listener, biLinkAccountPO,
                null,
                MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
            )
            adapterHelper.perform()
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so a missing id comes back as an empty string rather
     * than null.
     */
    fun getSavedUserId(): String {
        val userId = MelvivexPhoneApplication.getInstance().authComponent.getUserIdFromPref()
        if (!TextUtils.isEmpty(userId)) {
            return userId!!
        }
        return ""
    }

    fun getSignedInUsername(): String {
        val username: String = MelvivexPhoneApplication.getInstance().authComponent.getSignedInUsernameFromPref()
        if (!TextUtils.isEmpty(username)) {
            return username
        }
        return ""
    }

    fun getSavedSessionId(): String {
        val sessionId = MelvivexPhoneApplication.getInstance().authComponent.getSessionIdFromPref()
        if (!TextUtils.isEmpty(sessionId)) {
            return sessionId!!
        }
        return ""
    }

    fun requestLinkAccount(email: String, listener: IAdapterListener?) {
        this.listener = listener
        // The link call is sent only after the session check succeeds. A failure with a null error
        // is dropped, and wallet errors are ignored.
        ControllerFactory.createRefreshTokenController().checkSessionId(
            object : IRefreshTokenListener {
                override fun onRefreshTokenSuccess() {
                    linkAccount(email)
                }

                // this@BIAccountManager is needed because the parameter named listener shadows the
                // field. Here the field and the parameter hold the same object.
                override fun onRefreshTokenFailure(error: Error?) {
                    if (error != null) {
                        this@BIAccountManager.listener?.onFailure(error)
                    }
                }

                override fun onWalletError(msg: String?) {
                }
            }
        )
    }

    /**
     * Public, so it can be called without the session check. It then reports to the listener left
     * by the last request* call.
     */
    fun sendProfileAttributes() {
        val ktgId = MelvivexPhoneApplication.getInstance().authComponent.getKtgIdFromPref()
        val kassId = MelvivexPhoneApplication.getInstance().authComponent.getKassIdFromPref()
        if (!TextUtils.isEmpty(ktgId) && !TextUtils.isEmpty(kassId)) {
            val adapterHelper = MSPAdapterHelper(
                AdapterProcedure.BI_PROFILE_ATTRIBUTES, listener,
                BIProfileAttributesPO(ktgId!!, kassId!!),
                null,
                MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
            )
            adapterHelper.perform()
        }
    }

    fun sendSephoraDetails() {
        val ktgId = MelvivexPhoneApplication.getInstance().authComponent.getKtgIdFromPref()
        val kassId = MelvivexPhoneApplication.getInstance().authComponent.getKassIdFromPref()
        if (!TextUtils.isEmpty(ktgId) && !TextUtils.isEmpty(kassId)) {
            val adapterHelper = MSPAdapterHelper(
                AdapterProcedure.BI_SEPHORA_DETAILS, listener,
                BISephoraDetailsPO(ktgId!!, kassId!!),
                null,
                MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
            )
            adapterHelper.perform()
        }
    }

    /**
     * Like the other send methods, it does nothing when ktgId or kassId is empty.
     */
    fun sendValidateOtp(email: String, otp: String, validateOtpListener: IAdapterListener?) {
        val ktgId = MelvivexPhoneApplication.getInstance().authComponent.getKtgIdFromPref()
        val kassId = MelvivexPhoneApplication.getInstance().authComponent.getKassIdFromPref()
        if (!TextUtils.isEmpty(ktgId) && !TextUtils.isEmpty(kassId)) {
            val adapterHelper = MSPAdapterHelper(
                AdapterProcedure.BI_Validate_OTP, listener,
                BIValidateOTPPO(email, otp, ktgId!!, kassId!!),
                null,
                MelvivexPhoneApplication.getInstance().entryPoint?.serviceHolder
            )
            adapterHelper.perform()
        }
    }

    /**
     * Inside the anonymous listener, listener resolves to the manager's field, which was just set
     * to attributesListener.
     */
    fun requestProfileAttributes(attributesListener: IAdapterListener?) {
        this.listener = attributesListener
        ControllerFactory.createRefreshTokenController().checkSessionId(
            object : IRefreshTokenListener {
                override fun onRefreshTokenSuccess() {
                    sendProfileAttributes()
                }

                override fun onRefreshTokenFailure(error: Error?) {
                    if (error != null) {
                        listener?.onFailure(error)
                    }
                }

                override fun onWalletError(msg: String?) {
                }
            }
        )
    }

    /**
     * The form values are captured in a BIRegisterAccountCallback, which builds the PO only after
     * the session check succeeds. The ids are therefore read at that point rather than now.
     */
    fun requestRegisterAccount(
        email: String, fName: String, lName: String, day: Int, month: Int,
        gender: String?, commChnl: String?, listener: IAdapterListener?
    ) {
        // The parameter shadows the field, so this. is required for the assignment to reach the
        // field the callback later reads.
        this.listener = listener
        ControllerFactory.createRefreshTokenController().checkSessionId(
            BIRegisterAccountCallback(
                email, fName, lName, day, month, gender,
                commChnl, this
            )
        )
    }

    /**
     * Same check-then-send flow as requestProfileAttributes, for the details request.
     */
    fun requestSephoraDetails(sephoraListener: IAdapterListener?) {
        this.listener = sephoraListener
        ControllerFactory.createRefreshTokenController().checkSessionId(
            object : IRefreshTokenListener {
                override fun onRefreshTokenSuccess() {
                    sendSephoraDetails()
                }

                override fun onRefreshTokenFailure(error: Error?) {
                    if (error != null) {
                        listener?.onFailure(error)
                    }
                }

                override fun onWalletError(msg: String?) {
                }
            }
        )
    }

    /**
     * The ids are read when the session check succeeds, not when this method is called.
     */
    fun requestValidateOtp(email: String, otp: String, validateOtpListener: IAdapterListener?) {
        this.listener = validateOtpListener
        ControllerFactory.createRefreshTokenController().checkSessionId(
            object : IRefreshTokenListener {
                override fun onRefreshTokenSuccess() {
                    sendValidateOtp(email, otp, validateOtpListener)
                }

                override fun onRefreshTokenFailure(error: Error?) {
                    if (error != null) {
                        listener?.onFailure(error)
                    }
                }

                override fun onWalletError(msg: String?) {
                }
            }
        )
    }

    // Registers the account once the session check has succeeded.
    class BIRegisterAccountCallback(
        private val email: String,
        private val firstName: String,
        private val lastName: String,
        private val day: Int,
        private val month: Int,
        private val gender: String?,
        private val commChnl: String?,
        private val manager: BIAccountManager
    ) : IRefreshTokenListener {

        /**
         * Failure is reported through the manager's current listener, which a later request* call
         * may have replaced.
         */
        override fun onRefreshTokenFailure(error: Error?) {
            if (error != null) {
                manager.listener?.onFailure(error)
            }
        }

        override fun onRefreshTokenSuccess() {
            val ktgId = MelvivexPhoneApplication.getInstance().authComponent.getKtgIdFromPref()
            val kassId = MelvivexPhoneApplication.getInstance().authComponent.getKassIdFromPref()
            // Both ids are needed; with either empty, the registration is skipped without any
            // callback.
            if (!TextUtils.isEmpty(ktgId) && !TextUtils.isEmpty(kassId)) {
                manager.registerAccount(BIRegisterAccountPO(
                        email, firstName, lastName, day, month, gender,
                        commChnl, ktgId!!, kassId!!
                    ))
            }
        }

        /**
         * Wallet errors are ignored, as in the other session-check listeners.
         */
        override fun onWalletError(msg: String?) {
        }
    }
}
