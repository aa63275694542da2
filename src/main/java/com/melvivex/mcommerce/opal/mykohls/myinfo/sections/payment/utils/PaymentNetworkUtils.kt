/*
 * Rewrites the message of a network ErrorEntity in place: code 8 passes through untouched, 503
 * gets a fixed status text, and any other code has its message read as a JSON
 * AccountPaymentErrorResponse whose message replaces it.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.sections.payment.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.network.error.ErrorEntity
import payment.AccountPaymentErrorResponse

class PaymentNetworkUtils {
    companion object {
        /**
         * Returns the same instance it was given, so callers still holding it also see the new
         * message.
         */
        fun decodeNetworkError(it: ErrorEntity): ErrorEntity {
            return when (it.code) {
                8 -> {
                    it
                }

                503 -> {
                    it.message = "HTTP 503 Service Unavailable"
                    it
                }

                else -> {
                    parseError(it)
                }
            }
        }

        private fun parseError(errorEntity: ErrorEntity): ErrorEntity {
            val gson = Gson()
            val errorResponseType = object : TypeToken<AccountPaymentErrorResponse>() {}
            try {
                val err: AccountPaymentErrorResponse =
                    gson.fromJson(errorEntity.message, errorResponseType.type)
                errorEntity.message = err.message
                return errorEntity
            } catch (ex: Exception) {
                AppLogger.logDebug("PaymentNetworkUtils", "Failure in parseError: ${ex.message}")
                return errorEntity
            }
        }
    }

}
