/*
 * Routes payment, cobrand summary, OTP generation and OTP submission requests to a new KccmService
 * on each call, wrapping the caller's listener in an adapter that filters or reshapes the result
 * before passing it on. A successful response that is not of the expected value-object type is
 * dropped, and the caller gets no callback. The cobrand summary adapter writes flags and
 * per-account summary sets to the application's preference helper before it notifies the caller.
 * It clears those flags on failure. The caller's listener may be null, and each wrapping adapter
 * calls it null-safely.
 */
package kccm

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.IValueObject
import com.melvivex.mcommerce.opal.framework.vo.KCCMCobrandSummaryVO
import com.melvivex.mcommerce.opal.framework.vo.KCCMGenerateOtpResponseVO
import com.melvivex.mcommerce.opal.helper.adapter.listener.IAdapterListener
import com.melvivex.mcommerce.opal.helper.error.Error

object KccmFacade {

    fun makePayment(listener: IAdapterListener?) {
        // The result goes to the caller's listener, or to EmptyListener when none is given.
        KccmService().makePayment(listener ?: EmptyListener())
    }

    fun fetchCobrandSummary(listener: IAdapterListener?, cbcorrelationId: String, code: String) {
        KccmService().fetchCobrandSummary(CobrandSummaryListener(listener), cbcorrelationId, code)
    }

    fun generateOtp(listener: IAdapterListener?, cardNumber: String?, expiryDate: String?) {
        KccmService().generateOtp(GenerateOtpListener(listener), cardNumber, expiryDate)
    }

    fun submitOtpAndIncomeAmount(listener: IAdapterListener?, otp: String?, cardNumber: String?, incomeAmount: String?) {
        KccmService().submitOtpAndIncomeAmount(SubmitOtpListener(listener), otp, cardNumber, incomeAmount)
    }

    /**
     * Swallows every callback, so makePayment needs no null check inside the service.
     */
    private class EmptyListener : IAdapterListener {
        override fun onSuccess(`object`: IValueObject?) {
        }

        override fun onFailure(e: Error?) {
        }

        override fun getPayloadError(`object`: IValueObject?): Error {
            return Error("", "")
        }
    }

    /**
     * A null or differently typed success object ends here, so the caller then hears neither
     * success nor failure.
     */
    private class GenerateOtpListener(val listener: IAdapterListener?) : IAdapterListener {
        override fun onSuccess(`object`: IValueObject?) {
            `object` as? KCCMGenerateOtpResponseVO ?: return
            listener?.onSuccess(`object`)
        }

        override fun onFailure(e: Error?) {
            listener?.onFailure(e)
        }

        override fun getPayloadError(`object`: IValueObject?): Error {
            return Error("", "")
        }
    }

    private class SubmitOtpListener(val listener: IAdapterListener?) : IAdapterListener {
        override fun onSuccess(`object`: IValueObject?) {
            `object` as? KCCMGenerateOtpResponseVO ?: return

            // A response whose status is null is turned into a failure, so the caller's onSuccess
            // only ever sees a non-null status.
            if (`object`.status == null) {
                listener?.onFailure(Error("OTP submission failure"))
                return
            }

            listener?.onSuccess(`object`)
        }

        override fun onFailure(e: Error?) {
            listener?.onFailure(e)
        }

        override fun getPayloadError(`object`: IValueObject?): Error {
            return Error("", "")
        }
    }

    private class CobrandSummaryListener(val listener: IAdapterListener?) : IAdapterListener {
        override fun onSuccess(`object`: IValueObject?) {
            // A non-matching object returns before any preference is written, so the stored values
            // stay as they were.
            val vo = `object` as? KCCMCobrandSummaryVO ?: return

            // accounts must be non-null here, or the !! throws. For statuses [null, "PENDING"],
            // has-KCC is true and card-linked is false. An empty list saves false for both,
            // because any on an empty list is false.
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveHasKCC(
                    vo.accounts!!.any { it.kccmCobrandStatus != null })
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveIsCardLinked(
                    vo.accounts!!.any { it.kccmCobrandStatus == "LINKED" })

            // Each of the four keys gets its own set, built from a separate pass over the
            // accounts.
            saveMinimumPaymentDueDate(vo, "kccm_payment_due_date")
            saveMinPaymentDue(vo, "kccm_minimum_due")
            saveCurrentBalance(vo, "kccm_current_balance")
            saveAvailableBalance(vo, "kccm_availabled_credit")

            // The caller is notified only after all six preference writes, so it can read the
            // fresh values straight away.
            listener?.onSuccess(`object`)
        }

        fun saveMinimumPaymentDueDate(data: KCCMCobrandSummaryVO, key: String) {
            // A set keeps only distinct values. Two accounts with the same due date store one
            // entry, and accounts without a date add nothing, so an empty set is saved when none
            // has one. The order of the accounts is not kept.
            val values: HashSet<String> = hashSetOf()
            data.accounts!!.forEach {
                if (it.minimumPaymentDueDate != null) {
                    values.add(it.minimumPaymentDueDate!!)
                }
            }
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveKCCMSummary(values, key)
        }

        fun saveMinPaymentDue(data: KCCMCobrandSummaryVO, key: String) {
            val values: HashSet<String> = hashSetOf()
            data.accounts!!.forEach {
                if (it.minPaymentDueAmount != null) {
                    values.add(it.minPaymentDueAmount!!)
                }
            }
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveKCCMSummary(values, key)
        }

        fun saveCurrentBalance(data: KCCMCobrandSummaryVO, key: String) {
            val values: HashSet<String> = hashSetOf()
            data.accounts!!.forEach {
                if (it.currentBalanceAmount != null) {
                    values.add(it.currentBalanceAmount!!)
                }
            }
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveKCCMSummary(values, key)
        }

        fun saveAvailableBalance(data: KCCMCobrandSummaryVO, key: String) {
            val values: HashSet<String> = hashSetOf()
            data.accounts!!.forEach {
                if (it.availableBalanceAmount != null) {
                    values.add(it.availableBalanceAmount!!)
                }
            }
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveKCCMSummary(values, key)
        }

        /**
         * Only the two flags are reset here. The four summary sets keep whatever the last
         * successful fetch stored.
         */
        override fun onFailure(e: Error?) {
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveHasKCC(false)
            MelvivexPhoneApplication.getInstance().preferenceHelper.saveIsCardLinked(false)
            listener?.onFailure(e)
        }

        override fun getPayloadError(`object`: IValueObject?): Error {
            return Error("", "")
        }
    }
}
