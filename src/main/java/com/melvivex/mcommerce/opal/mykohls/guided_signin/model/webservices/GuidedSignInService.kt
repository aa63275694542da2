/*
 * Retrofit endpoints for the account session, account creation, sign-in and sign-out, account
 * lookup, password reset and OTP resend. Each method is a suspend call that returns a Retrofit
 * Response, so HTTP error statuses come back as a Response to inspect rather than as thrown
 * exceptions. The paths are relative and resolve against the base URL of the Retrofit instance
 * that builds this interface.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.model.webservices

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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface GuidedSignInService {
    @GET("v1/account/session")
    suspend fun getAccountSession(): Response<ProfileAccountSession>

    @GET("v1/account/session/extend")
    suspend fun accountSessionExtend(): Response<Unit>

    @PUT("v1/account/create")
    suspend fun createAccount(@Body createAccountRequest: CreateAccountRequest): Response<CreateAccountResponse>

    @DELETE("v1/account/signout")
    suspend fun accountSignOut(): Response<Unit>

    /**
     * Sign-in returns Response<Unit>, so the caller learns the outcome only from the status and
     * headers.
     */
    @POST("v1/account/signin")
    suspend fun accountSignIn(@Body accountSignInRequest: AccountSignInRequest): Response<Unit>

    @POST("v1/account/lookup")
    suspend fun accountLookup(@Body accountLookupRequest: AccountLookupRequest): Response<AccountLookupResponse>

    @POST("v1/account/forgotpassword")
    suspend fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): Response<ForgotPasswordResponse>

    /**
     * Unlike the other paths, this one sits under api/ rather than v1/account/.
     */
    @POST("api/otp/resend")
    suspend fun resendOTP(@Body otpResendRequest: OTPResendRequest): Response<OTPResendResponse>
}
