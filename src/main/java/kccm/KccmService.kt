/*
 * Sends KCCM requests through MSPAdapterHelper and delivers the results to a listener held in a
 * field. Every public method stores its listener first, because the perform helpers read that
 * field when they build the adapter. makePayment and fetchCobrandSummary wait for a session check
 * from the refresh token controller, then build a summary request from the session and profile
 * ids. The OTP methods read those ids directly and return without any callback when an input is
 * null. Wallet errors are ignored.
 */
package kccm

import android.text.TextUtils
import app.controller.ControllerFactory
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.po.KCCMCobrandSummaryPO
import com.melvivex.mcommerce.opal.common.po.KCCMGenerateOtpPO
import com.melvivex.mcommerce.opal.common.po.KCCMSubmitOtpAndIncomeAmountPO
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.adapter.rest.MSPAdapterHelper
import com.melvivex.mcommerce.opal.helper.error.Error

class KccmService {
    /**
     * Null on a new instance; calling performRequest or performCobrandRequest directly sends with
     * whatever listener the last public call stored.
     */
    private var listener : IAdapterListener? = null

    fun makePayment(listener: IAdapterListener?) {
        this.listener = listener

        val controller = ControllerFactory.createRefreshTokenController()

        // The request is built only after the session check succeeds, and a refresh failure
        // reaches the listener only when its error is non-null.
        controller.checkSessionId(object : IRefreshTokenListener {
            override fun onRefreshTokenSuccess() {
                // appLabel comes from sessionId, while userAgent and secId both read profileId, so
                // the emptiness check on userAgent also covers the !! on secId; a null or empty id
                // sends nothing and fires no callback.
                val appLabel = MelvivexPhoneApplication.getInstance().authComponent.sessionId
                val userAgent = MelvivexPhoneApplication.getInstance().authComponent.profileId
                val secId = MelvivexPhoneApplication.getInstance().authComponent.profileId
                if (!TextUtils.isEmpty(appLabel) && !TextUtils.isEmpty(userAgent)) {
                    // The two trailing constructor arguments, which fetchCobrandSummary fills with
                    // its correlation id and code, are passed empty here.
                    performRequest(AdapterProcedure.MYKOHLS_COBRAND_MAKE_PAYMENT,
                            KCCMCobrandSummaryPO(appLabel!!, userAgent!!, secId!!, "", ""))
                }
            }

            override fun onRefreshTokenFailure(error: Error?) {
                error?.let {
                    this@KccmService.listener?.let {
                        it.onFailure(error)
                    }
                }
            }

            override fun onWalletError(errorMsg: String?) {
            }
        })
    }

    fun fetchCobrandSummary(listener: IAdapterListener?, cbcorrelationID: String, code: String) {
        this.listener = listener
        val controller = ControllerFactory.createRefreshTokenController()

        controller.checkSessionId(object : IRefreshTokenListener {
            override fun onRefreshTokenSuccess() {
                val appLabel = MelvivexPhoneApplication.getInstance().authComponent.sessionId
                val userAgent = MelvivexPhoneApplication.getInstance().authComponent.profileId
                val secId = MelvivexPhoneApplication.getInstance().authComponent.profileId
                if (!TextUtils.isEmpty(appLabel) && !TextUtils.isEmpty(userAgent)) {
                    // cbcorrelationID and code are captured by the callback and are sent only once
                    // the session check succeeds.
                    performCobrandRequest(AdapterProcedure.MYKOHLS_KCCM_COBRAND_SUMMARY,
                            KCCMCobrandSummaryPO(appLabel!!, userAgent!!, secId!!, cbcorrelationID, code))
                }
            }

            override fun onRefreshTokenFailure(error: Error?) {
                error?.let {
                    this@KccmService.listener?.let {
                        it.onFailure(error)
                    }
                }
            }

            override fun onWalletError(errorMsg: String?) {
            }
        })
    }

    /**
     * Unlike performRequest, this uses the MSPAdapterHelper constructor that takes an extra null
     * before serviceHolder; serviceHolder is null when the application has no entry point.
     */
    fun performCobrandRequest(mykohlsCobrandAPI: AdapterProcedure, kccmParams: KCCMCobrandSummaryPO) {
        val entryPoint = MelvivexPhoneApplication.getInstance().entryPoint
        val serviceHolder = entryPoint?.serviceHolder
        val adapterHelper = MSPAdapterHelper(mykohlsCobrandAPI, this.listener, kccmParams, null, serviceHolder)
        adapterHelper.perform()
    }

    fun performRequest(mykohlsCobrandAPI: AdapterProcedure, kccmParams: KCCMCobrandSummaryPO) {
        val entryPoint = MelvivexPhoneApplication.getInstance().entryPoint
        val serviceHolder = entryPoint?.serviceHolder
        val adapterHelper = MSPAdapterHelper(mykohlsCobrandAPI, this.listener, kccmParams, serviceHolder)
        adapterHelper.perform()
    }

    fun generateOtp(listener: IAdapterListener?, cardNumber: String?, expiryDate: String?) {
        this.listener = listener

        val appLabel = MelvivexPhoneApplication.getInstance().authComponent.sessionId
        val userAgent = MelvivexPhoneApplication.getInstance().authComponent.profileId

        // Only null is rejected here, not empty strings as in the session-checked paths, and the
        // early return leaves the listener uncalled.
        if (cardNumber == null || expiryDate == null || appLabel == null || userAgent == null) return

        val entryPoint = MelvivexPhoneApplication.getInstance().entryPoint
        val serviceHolder = entryPoint?.serviceHolder
        val po = KCCMGenerateOtpPO(appLabel, userAgent, cardNumber, expiryDate)
        val adapterHelper = MSPAdapterHelper(AdapterProcedure.KCCM_GENERATE_OTP, this.listener, po, null, serviceHolder)
        adapterHelper.perform()
    }

    fun submitOtpAndIncomeAmount(listener: IAdapterListener?, otp: String?, cardNumber: String?, incomeAmount: String?) {
        this.listener = listener

        val appLabel = MelvivexPhoneApplication.getInstance().authComponent.sessionId
        val userAgent = MelvivexPhoneApplication.getInstance().authComponent.profileId

        // The same rule holds for all five values: any null stops the request with no callback, so
        // the caller gets neither success nor failure.
        if (otp == null || cardNumber == null || incomeAmount == null || appLabel == null || userAgent == null) return

        val entryPoint = MelvivexPhoneApplication.getInstance().entryPoint
        val serviceHolder = entryPoint?.serviceHolder
        val po = KCCMSubmitOtpAndIncomeAmountPO(appLabel, userAgent, otp, cardNumber, incomeAmount)
        val adapterHelper = MSPAdapterHelper(AdapterProcedure.KCCM_SUBMIT_AND_INCOME_AMOUNT_OTP, this.listener, po, null, serviceHolder)
        adapterHelper.perform()
    }
}
