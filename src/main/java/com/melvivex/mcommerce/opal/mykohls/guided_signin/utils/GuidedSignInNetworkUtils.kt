/*
 * Rewrites a failed network call's ErrorEntity in place into a message for the user.
 * decodeNetworkError picks a rule by HTTP status. For non-profile client errors that carry a body,
 * and for unlisted codes, it hands off to parseError. parseError reads the message as a JSON error
 * body and copies its message and code onto the same entity, plus the raw body for responses that
 * require OTP validation.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.utils

import account.GuidedSignInErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.network.error.ErrorEntity
import java.lang.reflect.Type

abstract class GuidedSignInNetworkUtils {
    companion object {

        /**
         * Mutates and returns the same entity. For example, 503 becomes "HTTP 503 Service
         * Unavailable", and 401 with an empty message becomes "HTTP 401 ACC_UNAUTHORIZED". A
         * profile call with any 4xx always gets the generic retry text. Code 8 is returned
         * untouched.
         */
        fun decodeNetworkError(
            errorEntity: ErrorEntity,
            isProfileCall: Boolean = false,
            isForgotPassword403: Boolean = false,
        ): ErrorEntity {
            when (errorEntity.code) {
                in 400..499 -> {
                    return if (isProfileCall) {
                        errorEntity.message = "Unable to fulfill this request. Please try again later."
                        errorEntity
                    } else {
                        if (errorEntity.message.isNullOrEmpty())
                            errorEntity.message = "HTTP " + errorEntity.code + " " + "ACC_UNAUTHORIZED"
                        else
                            errorEntity.message = parseError(errorEntity).message
                        errorEntity
                    }
                }
                in 500..599 -> {
                    errorEntity.message = "HTTP " + errorEntity.code + " " + "Service Unavailable"
                }
                8 -> {}
                else -> {
                    // Codes outside both ranges, other than 8, are treated as carrying a JSON body
                    // too.
                    errorEntity.message = parseError(errorEntity).message
                }
            }

            return errorEntity
        }

        /**
         * Any exception while decoding, such as a message that is not valid JSON, is caught. The
         * message is then replaced by the generic retry text, and errorResponseBody and
         * codeInErrorResponseBody keep their earlier values.
         */
        private fun parseError(errorEntity: ErrorEntity): ErrorEntity {
            val gsonInstance = Gson()
            val errorResponseType: Type =
                object : TypeToken<GuidedSignInErrorResponse>() {}.type
            try {
                val decodedJSONInstanceError: GuidedSignInErrorResponse =
                    gsonInstance.fromJson(errorEntity.message, errorResponseType)

                AppLogger.logDebug(
                    "GSI_TAG",
                    "errorEntity message: ${errorEntity.message}, decoded JSON response string: $decodedJSONInstanceError"
                )

                // Must run before message is overwritten below, because for a 428 that requires
                // OTP validation it keeps the raw JSON body; every other case sets it to empty.
                errorEntity.errorResponseBody = when (errorEntity.code) {
                    428 -> {
                        if (decodedJSONInstanceError.requiresOTPValidation)
                            errorEntity.message ?: ""
                        else
                            ""
                    }

                    else -> {
                        ""
                    }
                }

                errorEntity.message = decodedJSONInstanceError.message
                // An empty code falls back to errorCode; a missing code stays null
                errorEntity.codeInErrorResponseBody =
                    decodedJSONInstanceError.code?.let {
                        // A non-empty code is used as is. An empty one falls back to errorCode, or
                        // to empty if that is null. A null code also yields an empty string.
                        if (it.isEmpty())
                            decodedJSONInstanceError.errorCode ?: ""
                        else
                            it
                    } ?: ""

                return errorEntity

            } catch (e: Exception) {
                AppLogger.logDebug("GuidedSignInNetworkUtils", "Failure in parseError: " + e.message)
                errorEntity.message = "Unable to fulfill this request. Please try again later."
            }

            return errorEntity
        }
    }
}
