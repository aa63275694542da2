/*
 * Wraps each guided sign-in web call in a suspend function that reports progress, result and
 * failure through callbacks supplied by the caller, instead of returning a value. Every call
 * except getAccountSession goes through handleGuidedSignInResponse. That method collects the flow
 * from performNetworkApiCall and sends each RenderState to the loading, error or success callback.
 * Failures are passed through GuidedSignInNetworkUtils.decodeNetworkError before they reach
 * onError. RenderGsiHeader events write the session id, expiry, profile id and JWT into the
 * application-wide auth component, so these calls change that shared state as a side effect.
 * Callbacks run inside collect, so they fire in the order the flow emits.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository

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
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.webservices.GuidedSignInService
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.GuidedSignInNetworkUtils
import com.melvivex.network.RenderState
import com.melvivex.network.error.ErrorEntity
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response

/**
 * accountLookup is the only call made through withoutSessionIdHeaderGuidedSignInService; every
 * other method uses withSessionIdHeaderGuidedSignInService.
 */
class GuidedSignInRepository(
    val withoutSessionIdHeaderGuidedSignInService: GuidedSignInService,
    val withSessionIdHeaderGuidedSignInService: GuidedSignInService
) : IGuidedSignInRepository {

    /**
     * The AccountLookupResponse goes straight to onSuccess; a success whose output is null
     * produces no onSuccess call.
     */
    override suspend fun accountLookup(
        onLoading: (Boolean) -> Unit,
        onSuccess: (AccountLookupResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        accountLookupRequest: AccountLookupRequest
    ) = handleGuidedSignInResponse(
        api = { withoutSessionIdHeaderGuidedSignInService.accountLookup(accountLookupRequest) },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = onSuccess
    )

    /**
     * The response body is discarded; onSuccess only signals that a success with a
     * non-null body arrived.
     */
    override suspend fun accountSessionExtend(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSessionExtend() },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = { onSuccess() }
    )

    /**
     * The response body is dropped, and onSuccess is wrapped in a lambda because a no-argument
     * callback cannot be passed where handleGuidedSignInResponse expects a (T) -> Unit.
     */
    override suspend fun accountSignIn(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit,
        accountSignInRequest: AccountSignInRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSignIn(accountSignInRequest) },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = { onSuccess() }
    )

    /**
     * Uses the same wrapping as accountSignIn, so the caller learns only that a success with a
     * non-null body arrived.
     */
    override suspend fun accountSignOut(
        onLoading: (Boolean) -> Unit,
        onSuccess: () -> Unit,
        onError: (ErrorEntity) -> Unit
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSignOut() },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = { onSuccess() }
    )

    /**
     * T resolves to CreateAccountResponse here, so onSuccess can be passed through unwrapped.
     */
    override suspend fun createAccount(
        onLoading: (Boolean) -> Unit,
        onSuccess: (CreateAccountResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        createAccountRequest: CreateAccountRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.createAccount(createAccountRequest) },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = onSuccess
    )

    /**
     * forgotPassword is the only call that passes shouldLog as true.
     */
    override suspend fun forgotPassword(
        onLoading: (Boolean) -> Unit,
        onSuccess: (ForgotPasswordResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        forgotPasswordRequest: ForgotPasswordRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.forgotPassword(forgotPasswordRequest) },
        shouldLog = true,
        isLoading = onLoading,
        onError = onError,
        onSuccess = onSuccess
    )

    /**
     * Only a success with non-null output reaches onSuccess. Loading, failure and GSI header
     * events all fall into the empty else branch, so no session values are saved and the caller
     * gets no signal on error.
     */
    override suspend fun getAccountSession(
        onSuccess: (ProfileAccountSession) -> Unit
    ) {
        // This call does not go through handleGuidedSignInResponse, so errors are not decoded
        // here.
        performNetworkApiCall(networkApiCall = {
            withSessionIdHeaderGuidedSignInService.getAccountSession()
        }).collect { resource ->
            when (resource) {
                is RenderState.RenderSuccess -> {
                    // The output is cast to ProfileAccountSession; an output of another type would
                    // throw ClassCastException at this point.
                    resource.output?.let { onSuccess(it as ProfileAccountSession) }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Forwards the OTPResendResponse to onSuccess, and errors are decoded the same way as for the
     * other calls.
     */
    override suspend fun resendOTP(
        onLoading: (Boolean) -> Unit,
        onSuccess: (OTPResendResponse) -> Unit,
        onError: (ErrorEntity) -> Unit,
        otpResendRequest: OTPResendRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.resendOTP(otpResendRequest) },
        shouldLog = false,
        isLoading = onLoading,
        onError = onError,
        onSuccess = onSuccess
    )

    /**
     * T is inferred from the Retrofit Response type that api returns, which ties each onSuccess
     * callback to the body type of its service call. For example, createAccount gives T =
     * CreateAccountResponse. Loading events forward resource.loading unchanged to isLoading.
     */
    private suspend fun <T> handleGuidedSignInResponse(
        api: suspend () -> Response<T>,
        shouldLog: Boolean,
        isLoading: (Boolean) -> Unit,
        onError: (ErrorEntity) -> Unit,
        onSuccess: (T) -> Unit
    ) {
        // Routes each network event to the matching callback
        performNetworkApiCall(networkApiCall = api).collect { resource ->
            when (resource) {
                is RenderState.LoadingState -> isLoading(resource.loading)
                is RenderState.RenderFailure -> {
                    // The raw ErrorEntity is not passed on; callers receive whatever
                    // decodeNetworkError returns for it.
                    onError(
                        GuidedSignInNetworkUtils.decodeNetworkError(
                            resource.errorEntity
                        )
                    )
                }
                is RenderState.RenderSuccess -> {
                    // Because T is erased, this cast is not checked at runtime, so a mismatched
                    // output would only fail where onSuccess uses it. Null output is skipped, so
                    // onSuccess never receives null.
                    resource.output?.let { onSuccess(it as T) }
                }
                is RenderState.RenderGsiHeader -> {
                    // The values are stored on the application singleton's authComponent, so they
                    // outlive this call and are shared with any other code that reads that
                    // component.
                    MelvivexPhoneApplication.getInstance().authComponent.saveGsiHeader(
                        xSessionId = resource.xSessionId,
                        xSessionExpiry = resource.xSessionIdExpiresIn,
                        xProfileId = resource.xProfileId,
                        jwtToken = resource.jwtToken
                    )
                }
                else -> {}
            }
        }
    }
}
