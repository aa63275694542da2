/*
 * Declares the guided sign-in account operations as suspend functions that report results through
 * callbacks rather than return values, so they must be called from a coroutine. Most take
 * onLoading, onSuccess and onError, and the request object comes last. Session extend and sign-out
 * need no request. Lookup, create account, forgot password and resend OTP hand a typed response to
 * onSuccess. Sign-in, session extend and sign-out succeed with no value.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository

import com.melvivex.network.error.ErrorEntity

import account.AccountLookupRequest
import account.AccountLookupResponse
import account.AccountSignInRequest
import account.CreateAccountRequest
import account.CreateAccountResponse
import account.ForgotPasswordRequest
import account.ForgotPasswordResponse
import account.OTPResendRequest
import account.OTPResendResponse
import app.profile.ProfileAccountSessionVO as ProfileAccountSession

interface IGuidedSignInRepository {

    suspend fun accountLookup(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountLookupResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        accountLookupRequest: AccountLookupRequest
    )

    suspend fun accountSessionExtend(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun accountSignIn(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit,
        accountSignInRequest: AccountSignInRequest
    )

    suspend fun accountSignOut(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit
    )

    suspend fun createAccount(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CreateAccountResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        createAccountRequest: CreateAccountRequest
    )

    suspend fun forgotPassword(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        forgotPasswordRequest: ForgotPasswordRequest
    )

    /**
     * The signature offers only a success callback, so callers get no loading or error signal from
     * this operation and must not wait on one.
     */
    suspend fun getAccountSession(
        onSuccess: (ProfileAccountSession) -> Unit
    )

    suspend fun resendOTP(
        onLoading: (Boolean) -> Unit,
        onSuccess: (OTPResendResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        otpResendRequest: OTPResendRequest
    )

}
