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
import app.profile.ProfileAccountSession
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.webservices.GuidedSignInService
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.GuidedSignInNetworkUtils
import com.melvivex.network.RenderState
import com.melvivex.network.performNetworkApiCall
import retrofit2.Response

/**
 * Two instances of the same service interface are held. Which one a method uses decides whether
 * the session id header is sent.
 */
class GuidedSignInRepository(
    val withoutSessionIdHeaderGuidedSignInService: GuidedSignInService,
    val withSessionIdHeaderGuidedSignInService: GuidedSignInService
) : IGuidedSignInRepository {

    /**
     * Account lookup is the only call made through the service without the session id header.
     * Every other call goes through withSessionIdHeaderGuidedSignInService.
     */
    override suspend fun accountLookup(
        isLoading: (Boolean) -> Unit,
        onAccountLookedup: (AccountLookupResponse) -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        accountLookupRequest: AccountLookupRequest
    ) = handleGuidedSignInResponse(
        api = { withoutSessionIdHeaderGuidedSignInService.accountLookup(accountLookupRequest) },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = onAccountLookedup
    )

    /**
     * The response body is discarded; onSessionExtended only signals that a success with a
     * non-null body arrived.
     */
    override suspend fun accountSessionExtend(
        isLoading: (Boolean) -> Unit,
        onSessionExtended: () -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSessionExtend() },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = { onSessionExtended() }
    )

    override suspend fun accountSignIn(
        isLoading: (Boolean) -> Unit,
        onLoggedIn: () -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        accountSignInRequest: AccountSignInRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSignIn(accountSignInRequest) },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = { onLoggedIn() }
    )

    override suspend fun accountSignOut(
        isLoading: (Boolean) -> Unit,
        onSignedOut: () -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.accountSignOut() },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = { onSignedOut() }
    )

    override suspend fun createAccount(
        isLoading: (Boolean) -> Unit,
        onAccountCreated: (CreateAccountResponse) -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        createAccountRequest: CreateAccountRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.createAccount(createAccountRequest) },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = onAccountCreated
    )

    /**
     * This is the only call that passes shouldLog = true, so only forgotPassword failures are
     * logged when decoded.
     */
    override suspend fun forgotPassword(
        isLoading: (Boolean) -> Unit,
        onForgotPassword: (ForgotPasswordResponse) -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        forgotPasswordRequest: ForgotPasswordRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.forgotPassword(forgotPasswordRequest) },
        shouldLog = true,
        isLoading = isLoading,
        onError = onError,
        onSuccess = onForgotPassword
    )

    override suspend fun getAccountSession(
        onSuccess: (ProfileAccountSession?) -> Unit
    ) {
        performNetworkApiCall(api = {
            withSessionIdHeaderGuidedSignInService.getAccountSession()
        }).collect { resource ->
            when (resource) {
                is RenderState.RenderSuccess -> {
                    // Loading and failure states are dropped here, and a null session is never
                    // passed on even though onSuccess accepts null. Callers must not wait on a
                    // callback that may never come.
                    resource.output?.let { onSuccess(it) }
                }
                else -> {
                }
            }
        }
    }

    override suspend fun resendOTP(
        isLoading: (Boolean) -> Unit,
        onSuccess: (OTPResendResponse) -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        otpResendRequest: OTPResendRequest
    ) = handleGuidedSignInResponse(
        api = { withSessionIdHeaderGuidedSignInService.resendOTP(otpResendRequest) },
        shouldLog = false,
        isLoading = isLoading,
        onError = onError,
        onSuccess = onSuccess
    )

    private suspend fun <T> handleGuidedSignInResponse(
        api: suspend () -> Response<T>,
        shouldLog: Boolean,
        isLoading: (Boolean) -> Unit,
        onError: (GuidedSignInNetworkError?) -> Unit,
        onSuccess: (T) -> Unit
    ) {
        // Routes each network event to the matching callback
        performNetworkApiCall(api = api).collect { resource ->
            when (resource) {
                is RenderState.LoadingState -> isLoading(resource.loading)
                is RenderState.RenderFailure -> {
                    // The decoded error may be null, so onError must handle a null argument.
                    onError(
                        GuidedSignInNetworkUtils.decodeNetworkError(
                            resource.errorEntity,
                            shouldLog = shouldLog
                        )
                    )
                }
                is RenderState.RenderSuccess -> {
                    // A success with a null body calls neither onSuccess nor onError, so the
                    // caller gets no result callback and only the loading updates.
                    resource.output?.let { onSuccess(it) }
                }
                is RenderState.RenderGsiHeader -> {
                    // Stores the session id, its expiry, the profile id and the JWT from response
                    // headers on the app-wide auth component. This runs for every call routed
                    // through this helper, not only sign-in.
                    MelvivexPhoneApplication.getInstance().authComponent.saveGsiHeader(
                        xSessionId = resource.xSessionId,
                        xSessionExpiry = resource.xSessionIdExpiresIn,
                        xProfileId = resource.xProfileId,
                        jwtToken = resource.jwtToken
                    )
                }
            }
        }
    }
}
