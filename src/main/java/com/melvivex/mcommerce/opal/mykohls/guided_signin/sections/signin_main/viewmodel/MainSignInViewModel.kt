/*
 * Drives a guided sign-in flow made of email lookup, password or one-time-code sign-in, code
 * resend and forgot-password requests, and reports all of them through one MainSignInUiData held
 * in a StateFlow. Each network action builds a request on an IO coroutine and lets the reCAPTCHA
 * helper and NuDataManager attach tokens to that same request object. It then calls
 * GuidedSignInRepository with loading, success and error callbacks that write statuses, mapped
 * error codes and messages back into the state and fire analytics. A successful sign-in goes on to
 * fetch user info, store it on the application's authComponent, start the consent SDK and load
 * saved-list ids and customer segments, and may prefetch checkout. Compose MutableState fields
 * mirror some form inputs next to the StateFlow, and the screen must assign the two lateinit
 * callbacks before the bottom-bar or keyboard methods run.
 */
package com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Base64
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import apptentive.com.android.util.StringUtilsKt
import account.AccountLookupRequest
import account.AccountSignInRequest
import account.ForgotPasswordRequest
import account.ForgotPasswordResponse
import account.GuidedSignInNuData
import account.MainSignInUiData
import account.OTPResendRequest
import app.account.model.UserInfoResponse
import app.bi.BiProfileSync
import app.consent.OneTrustConsentManager
import app.kmn.ads.MParticleHelper
import com.dynatrace.android.agent.Dynatrace
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.fraud.GoogleRecaptchaHelper
import com.melvivex.mcommerce.opal.fraud.NuDataManager
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.MainSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.model.repository.GuidedSignInRepository
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ForgotPasswordSrc
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.LookupError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.OTPFeature
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.ResendOTPError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.SignInError
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.Status
import com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository.UserInfoRepository
import com.melvivex.mcommerce.opal.mylists.model.repository.MySavedListsRepository
import com.melvivex.mcommerce.opal.sephora.BIUtility
import com.melvivex.network.error.ErrorEntity
import app.typeface.Base64Encoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every write to uiState goes through update, which applies the change atomically. Callbacks
 * arriving on IO threads and calls from the UI can therefore change different fields of the same
 * MainSignInUiData without dropping each other's changes.
 */
class MainSignInViewModel(
    private val guidedSignInRepository: GuidedSignInRepository,
    private val userInfoRepository: UserInfoRepository,
    private val application: Application,
    private val cartAndCheckoutUseCase: CartAndCheckoutUseCase,
    private val mySavedListsRepository: MySavedListsRepository
) : AndroidViewModel(application) {
    /**
     * This tag is passed to createPayload for its logging.
     */
    private val logTag = MainSignInViewModel::class.java.name

    /**
     * The hosting screen must assign both lateinit callbacks before hideBottomNavBar,
     * showBottomNavBar or resizeKeyboard run. Otherwise the launched coroutine throws
     * UninitializedPropertyAccessException when it reads the property.
     */
    lateinit var onBottomNavBarVisibilityChanged: (Boolean) -> Unit
    lateinit var onKeyboardChanged: (Boolean) -> Unit

    private val emailState = mutableStateOf("")
    /**
     * emailStateRef, like the other Ref properties, is the same MutableState object under a second
     * name, so a write through either name is seen by both. setEmail keeps emailState equal to
     * uiState.email, and clearFormState empties it.
     */
    val emailStateRef = emailState

    private val isEmailValid = mutableStateOf(false)
    /**
     * Only updateEmailValidity can set this to true; clearFormState puts it back to false.
     */
    val isEmailValidState = isEmailValid

    /**
     * Public and writable. setPasswordValue keeps it equal to uiState.password, the value signIn
     * encodes outside the OTP flow.
     */
    val passwordState = mutableStateOf("")
    val passwordStateRef = passwordState

    private val otpState = mutableStateOf("")
    private val otpStateRef = otpState

    // Holds the state of the sign-in screens
    private val uiState = MutableStateFlow(MainSignInUiData())
    /**
     * Read-only view of uiState for the screens; every status, error code and form field they
     * render comes from here.
     */
    val uiStateFlow = uiState.asStateFlow()

    /**
     * Only startOneTrustSdk uses this instance, and signIn calls it only after a profile request
     * succeeds.
     */
    private val analyticsHelper = OneTrustConsentManager()

    /**
     * Here it is written only by setClickedFlag. isClickedFlowRef is the same flow, not a copy.
     */
    val isClickedFlow = MutableStateFlow(false)
    val isClickedFlowRef = isClickedFlow

    /**
     * Holds the password given to setPassword. signIn sends it as stored, without Base64 encoding,
     * when fromOtpFlow is true, and clears it after such a sign-in succeeds.
     */
    private val passwordValue = mutableStateOf("")
    private val passwordValueRef = passwordValue

    /**
     * When true, signIn takes the password from passwordValue and always sends uiState.otp; a
     * successful sign-in resets it to false.
     */
    private val fromOtpFlow = MutableStateFlow(false)
    val fromOtpFlowRef = fromOtpFlow

    /**
     * resendOTP sets this to true before its request starts; other callers change it through
     * setShouldStartResend.
     */
    val shouldStartResendState = mutableStateOf(true)

    // region BottomNavBar methods
    fun hideBottomNavBar() {
        // Launching on Dispatchers.Main runs the callback on the main thread whichever thread
        // calls these methods, but on a later dispatch, not before the method returns.
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged(false)
        }
    }

    fun resizeKeyboard(bringUp: Boolean){
        viewModelScope.launch(Dispatchers.Main) {
            onKeyboardChanged(bringUp)
        }
    }

    fun showBottomNavBar() {
        viewModelScope.launch(Dispatchers.Main) {
            onBottomNavBarVisibilityChanged(true)
        }
    }
    // endregion

    fun lookupAccount(analyticsSrc: AnalyticsSrc = AnalyticsSrc.MAIN_SIGN_IN) {
        AppLogger.logDebug("NUDATA_INIT_TAG", "lookup nudata sessionId: ${NuDataManager.getOrCreateSessionId()}")

        // Set lookup status to loading
        uiState.update { it.copy(lookupStatus = Status.LOADING) }

        // The status is already LOADING before this coroutine starts, so the screen reacts at
        // once. Everything below runs on Dispatchers.IO, including the reCAPTCHA and NuData
        // helpers.
        viewModelScope.launch(Dispatchers.IO) {
            val siteKey = MelvivexPhoneApplication.getInstance().getString(R.string.recaptcha_sitekey)

            // The request carries uiState.otp as well as the email, so a code typed after an
            // earlier OTP error goes with the next lookup; when no code was entered it is the
            // empty string.
            val request = AccountLookupRequest(
                email = uiState.value.email,
                otp = uiState.value.otp,
                captchaV3SiteKey = siteKey,
                captchaV3Action = "LOGINNEW1"
            )
            // Get recaptchaV3Token from existing helper
            GoogleRecaptchaHelper.executeLoginNew1Action(request)

            // The payload callback sets request.nudata to the payload's UTF-8 bytes Base64-encoded
            // without line breaks (NO_WRAP), plus the session id; a payload "abc" becomes "YWJj".
            // The same request instance is then passed to accountLookup.
            NuDataManager.createPayload({ nuData ->
                request.nudata = GuidedSignInNuData(
                    Base64Encoder.encode(nuData.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    NuDataManager.getOrCreateSessionId()
                )
            }, logTag)

            // On error, handleLookupError and the update after it both write lookupStatus ERROR
            // and the mapped code, and only handleLookupError stores the message. Analytics always
            // go through trackEmailAnalytics, with the server's body code on failure and an empty
            // code on success.
            guidedSignInRepository.accountLookup(
                onLoading = { loading ->
                    if (loading) {
                        uiState.update {
                            it.copy(lookupStatus = Status.LOADING)
                        }
                    }
                },
                onSuccess = { response ->
                    uiState.update {
                        it.copy(lookupStatus = Status.SUCCESS)
                    }

                    trackEmailAnalytics(analyticsSrc)

                    AppLogger.logDebug("GSI_TAG", "lookup onSuccess")
                },
                onError = { error ->
                    handleLookupError(error)

                    uiState.update {
                        it.copy(
                            lookupStatus = Status.ERROR,
                            lookupErrorCode = mapLookupError(error)
                        )
                    }

                    trackEmailAnalytics(analyticsSrc, error.codeInErrorResponseBody)
                },
                accountLookupRequest = request
            )
        }
    }

    /**
     * Stores the mapped LookupError with the message, or an empty string when the message is null.
     * It sends OTP analytics whenever the body code contains "OTP", as "OTP1002" does, including
     * codes that map to OTHERS.
     */
    private fun handleLookupError(error: ErrorEntity) {
        val lookupError = mapLookupError(error)

        uiState.update {
            it.copy(
                lookupStatus = Status.ERROR,
                lookupErrorCode = lookupError,
                errorMessage = error.message ?: ""
            )
        }

        if (error.codeInErrorResponseBody.contains("OTP"))
            MainSignInAnalytics.trackMainSignInOTPCodeAnalytics(error.codeInErrorResponseBody)

        AppLogger.logDebug("GSI_TAG", "lookup onErrorCode: ${error.code}")
        AppLogger.logDebug("GSI_TAG", "lookup onErrorMessage: ${error.message}")
        AppLogger.logDebug("GSI_TAG", "lookup getCodeInErrorResponseBody: ${error.codeInErrorResponseBody}")
    }

    /**
     * Matches the body code exactly and case-sensitively: "PROF9100" gives LookupError.PROF9100,
     * while an unlisted or empty code gives OTHERS. signIn later tests for the three OTP values to
     * decide whether to send the entered code.
     */
    private fun mapLookupError(error: ErrorEntity): LookupError {
        return when (error.codeInErrorResponseBody) {
            "OTP1001" -> LookupError.OTP1001
            "OTP1002" -> LookupError.OTP1002
            "OTP1003" -> LookupError.OTP1003
            "PROF9100" -> LookupError.PROF9100
            "ACCOUNT1008" -> LookupError.ACCOUNT1008
            "PROF9999" -> LookupError.PROF9999
            else -> LookupError.OTHERS
        }
    }

    /**
     * Sets shouldStartResendState to true synchronously, then builds the request from
     * uiState.email on an IO coroutine. The status written here is resendOTPStatus, separate from
     * the lookup and sign-in statuses.
     */
    fun resendOTP(analyticsSrc: AnalyticsSrc) {
        setShouldStartResend(true)

        viewModelScope.launch(Dispatchers.IO) {
            // type, notificationType and platform are fixed; only the email changes between calls.
            val request = OTPResendRequest(
                type = "LOGIN",
                notificationType = 2,
                emailAddress = uiState.value.email,
                platform = "ANDROID"
            )

            guidedSignInRepository.resendOTP(
                onLoading = { loading ->
                    if (loading) {
                        uiState.update {
                            it.copy(resendOTPStatus = Status.LOADING)
                        }
                    }
                },
                onSuccess = {
                    uiState.update { it.copy(resendOTPStatus = Status.SUCCESS) }

                    trackResendOtpAnalytics(analyticsSrc)
                },
                onError = { error ->
                    handleResendOtpError(error)

                    trackResendOtpAnalytics(analyticsSrc, error.codeInErrorResponseBody)
                },
                otpResendRequest = request
            )
        }
    }

    /**
     * Only the body code "OTP_MISSING" maps to a specific ResendOTPError, and every other code
     * yields NONE. The message is stored, or the fixed fallback text when it is null.
     */
    private fun handleResendOtpError(error: ErrorEntity) {
        uiState.update {
            it.copy(
                resendOTPStatus = Status.ERROR,
                resendOTPErrorCode = if (error.codeInErrorResponseBody == "OTP_MISSING") {
                    ResendOTPError.OTP_MISSING
                } else {
                    ResendOTPError.NONE
                },
                resendOTPErrorMessage = error.message ?: "Unable to fulfill this request. Please try again later."
            )
        }

        AppLogger.logDebug("GSI_TAG", "otp onErrorCode: ${error.code}")
        AppLogger.logDebug("GSI_TAG", "otp onErrorMessage: ${error.message}")
        AppLogger.logDebug("GSI_TAG", "otp getCodeInErrorResponseBody: ${error.codeInErrorResponseBody}")
    }

    /**
     * Clears the password and the sign-in, lookup and forgot-password outcomes but keeps email,
     * otp and the stored error codes. signIn can therefore still see an earlier OTP error code
     * after this runs, and forgotPassword calls it before each request.
     */
    fun resetSignInState() {
        uiState.update {
            it.copy(
                password = "",
                signInStatus = Status.INITIAL,
                lookupStatus = Status.INITIAL,
                forgotPasswordStatus = Status.INITIAL,
                forgotPasswordRequireOTP = false,
                errorMessage = ""
            )
        }
    }

    /**
     * Prepares the code-entry step by clearing the entered code, password and the sign-in, lookup
     * and resend outcomes. It also records which feature the code is for, LOGIN by default, and
     * leaves the email and the stored error codes untouched.
     */
    fun resetOtpState(feature: OTPFeature = OTPFeature.LOGIN) {
        uiState.update {
            it.copy(
                otp = "",
                password = "",
                otpFeature = feature,
                signInStatus = Status.INITIAL,
                lookupStatus = Status.INITIAL,
                resendOTPStatus = Status.INITIAL,
                resendOTPErrorCode = ResendOTPError.NONE,
                resendOTPErrorMessage = ""
            )
        }
    }

    /**
     * Resets the whole form in uiState plus the Compose mirrors emailState, passwordState and
     * isEmailValid, and sets otpFeature back to EMAIL_LOOKUP. passwordValue, fromOtpFlow,
     * isClickedFlow, shouldStartResendState and the resend status fields are not touched.
     */
    fun clearFormState() {
        uiState.update {
            it.copy(
                email = "",
                password = "",
                otp = "",
                otpFeature = OTPFeature.EMAIL_LOOKUP,
                lookupStatus = Status.INITIAL,
                signInStatus = Status.INITIAL,
                forgotPasswordStatus = Status.INITIAL,
                forgotPasswordRequireOTP = false,
                signInErrorCode = SignInError.NONE,
                lookupErrorCode = LookupError.NONE,
                errorMessage = "",
                isPasswordResetSent = false
            )
        }

        emailState.value = ""
        passwordState.value = ""
        isEmailValid.value = false
    }

    /** Clears the error codes and message of the last lookup or sign-in before a new attempt. */
    fun clearErrors() {
        uiState.update {
            it.copy(signInErrorCode = SignInError.NONE, lookupErrorCode = LookupError.NONE, errorMessage = "")
        }
    }

    fun setEmail(email: String) {
        val formattedEmail = email.replace(" ", "")
        uiState.update { it.copy(email = formattedEmail) }
        emailState.value = formattedEmail
    }

    /**
     * Writes only passwordValue, the raw password used by the OTP sign-in path, and leaves
     * uiState.password to setPasswordValue.
     */
    fun setPassword(password: String) {
        passwordValue.value = password
    }

    fun setForgotPasswordSrc(src: ForgotPasswordSrc) {
        uiState.update { it.copy(forgotPasswordSrc = src) }
    }

    fun setKccmLinked(hasKccmLinked: Boolean) {
        // This writes straight to the shared cobrand-account state on cartAndCheckoutUseCase.
        cartAndCheckoutUseCase.getHasCobrandAccountState().value = hasKccmLinked
    }

    fun setClickedFlag(isClicked: Boolean) {
        isClickedFlow.value = isClicked
    }

    fun setFromOtp(fromOtp: Boolean) {
        fromOtpFlow.value = fromOtp
    }

    /**
     * Stored without checks. signIn sends it only when fromOtpFlow is true or the stored sign-in
     * or lookup error is OTP1001, OTP1002 or OTP1003.
     */
    fun setOtp(otp: String) {
        uiState.update {
            it.copy(otp = otp)
        }
    }

    /**
     * Keeps uiState.password and passwordState in step; this is the value signIn Base64-encodes
     * outside the OTP flow.
     */
    fun setPasswordValue(password: String) {
        uiState.update {
            it.copy(password = password)
        }

        passwordState.value = password
    }

    /** Before a reset email is sent again: the previous request's outcome no longer shows. */
    fun resendResetEmail() {
        uiState.update { it.copy(forgotPasswordStatus = Status.INITIAL, forgotPasswordRequireOTP = false) }
    }

    fun setPasswordResetSent(isPasswordResetSent: Boolean) {
        uiState.update { it.copy(isPasswordResetSent = isPasswordResetSent) }
    }

    fun setShouldStartResend(shouldStart: Boolean) {
        shouldStartResendState.value = shouldStart
    }

    /**
     * Sets LOADING synchronously, then runs the sign-in call inside async on an IO coroutine and
     * awaits it. The profile steps after the await run only if signInStatus is SUCCESS at that
     * point.
     */
    fun signIn(analyticsSrc: AnalyticsSrc) {

        AppLogger.logDebug("NUDATA_INIT_TAG", "sign-in nudata sessionId: ${NuDataManager.getOrCreateSessionId()}")

        uiState.update { it.copy(signInStatus = Status.LOADING) }

        viewModelScope.launch(Dispatchers.IO) {

            val deferredAction = async {
                val encodePassword = Base64Encoder.encode(
                    uiState.value.password.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )

                // With fromOtpFlow false and uiState.password "abc", the request carries "YWJj".
                // With fromOtpFlow true, passwordValue is sent exactly as stored.
                val password = if (fromOtpFlow.value) passwordValue.value else encodePassword

                val siteKey = MelvivexPhoneApplication.getInstance().getString(R.string.recaptcha_sitekey)
                // The code is sent when fromOtpFlow is true or the last stored sign-in or lookup
                // error is OTP1001 to OTP1003. After a lookup that failed with "OTP1002" the typed
                // code goes along, while after PROF9100 the otp field is "". resetSignInState
                // keeps these error codes, so they still count after it runs; clearErrors and
                // clearFormState drop them.
                val otp = if((fromOtpFlow.value) || (uiState.value.signInErrorCode in listOf(SignInError.OTP1001, SignInError.OTP1002, SignInError.OTP1003)) || (uiState.value.lookupErrorCode in listOf(LookupError.OTP1001, LookupError.OTP1002, LookupError.OTP1003)))
                    uiState.value.otp
                else
                    ""

                val request = AccountSignInRequest(
                    email = uiState.value.email,
                    password = password,
                    otp = otp,
                    captchaV3SiteKey = siteKey,
                    captchaV3Action = "LOGINNEW2",
                    keepMeSignedIn = false)

                GoogleRecaptchaHelper.executeLoginNew2Action(
                    request
                )

                // Here the NuData payload is passed as received, without the Base64 step that
                // lookup and forgot password apply, together with the session id.
                NuDataManager.createPayload({ nuData ->
                    request.nudata = GuidedSignInNuData(
                        nuData,
                        NuDataManager.getOrCreateSessionId()
                    )
                }, logTag)

                // Call sign in repository
                guidedSignInRepository.accountSignIn(
                    onLoading = { loading ->
                        if (loading) {
                            uiState.update { it.copy(signInStatus = Status.LOADING) }
                        }
                    },
                    onSuccess = {
                        MelvivexPhoneApplication.getInstance().authComponent.setOtpVerified(true)

                        uiState.update { it.copy(signInStatus = Status.SUCCESS) }

                        trackPasswordAnalytics(analyticsSrc)

                        AppLogger.logDebug("GSI_TAG", "sign-in onSuccess")

                        if (fromOtpFlow.value) {
                            // Leaving the OTP flow means a later signIn goes back to encoding
                            // uiState.password and to the error-code test for the otp field.
                            setFromOtp(false)
                            setPassword("")
                        }
                    },
                    onError = { error ->
                        handleSignInError(error)

                        uiState.update { it.copy(signInStatus = Status.ERROR) }

                        trackPasswordAnalytics(analyticsSrc, error.codeInErrorResponseBody)
                    },
                    accountSignInRequest = request
                )
            }

            // await suspends until the async body returns, which is when accountSignIn returns.
            // The check below reads whatever status the callbacks have written by then and stops
            // on anything but SUCCESS.
            deferredAction.await()

            if (uiState.value.signInStatus != Status.SUCCESS) return@launch

            // For a non-null profile the user info is stored first, then the status moves to
            // PROFILE_READY with the first name, or "" when that is null. With a null profile
            // nothing is stored and the status stays SUCCESS, but the consent SDK, list-id fetch
            // and sign-in tracking still run. A profile error sets ERROR even though sign-in
            // itself succeeded.
            userInfoRepository.getUserInfo(
                onSuccess = { response ->
                    if (response != null) {
                        saveUserInfo(response)

                        uiState.update {
                            it.copy(
                                signInStatus = Status.PROFILE_READY,
                                userFirstName = response.firstName ?: ""
                            )
                        }

                        MParticleHelper.updateUserAttributes(response.firstName, response.lastName, response.email)
                    }

                    startOneTrustSdk()
                    getListIds()
                    trackUserSignedIn()
                },
                onError = { error ->
                    handleSignInError(error)

                    uiState.update { it.copy(signInStatus = Status.ERROR) }
                }
            )

            // These run once getUserInfo returns, whatever its outcome, because only the status
            // check above guards them.
            getCustomerSegments()
            sendBiEventIfEligible()

            // Prefetch checkout data when signing in from checkout
            if (analyticsSrc == AnalyticsSrc.CHECKOUT_SIGN_IN) {
                // Checkout data is fetched only for the CHECKOUT_SIGN_IN source, and its
                // completion block is empty.
                cartAndCheckoutUseCase.fetchCheckout {
                    // Do nothing
                }
            }
        }
    }

    // region Sign-in helper methods
    private fun handleSignInError(error: ErrorEntity) {
        // Follows the same pattern as mapLookupError with the sign-in set of codes. PROF9501 is
        // recognised here, while ACCOUNT1008 and PROF9999 are not and map to OTHERS.
        val signInError = when (error.codeInErrorResponseBody) {
            "OTP1001" -> SignInError.OTP1001
            "OTP1002" -> SignInError.OTP1002
            "OTP1003" -> SignInError.OTP1003
            "PROF9100" -> SignInError.PROF9100
            "PROF9501" -> SignInError.PROF9501
            else -> SignInError.OTHERS
        }

        uiState.update {
            it.copy(
                signInStatus = Status.ERROR,
                signInErrorCode = signInError,
                errorMessage = error.message ?: ""
            )
        }

        // Reports any body code containing "OTP", the same rule lookup uses.
        if (error.codeInErrorResponseBody.contains("OTP")) {
            MainSignInAnalytics.trackMainSignInOTPCodeAnalytics(error.codeInErrorResponseBody)
        }

        AppLogger.logDebug("GSI_TAG", "sign-in onErrorCode: ${error.code}")
        AppLogger.logDebug("GSI_TAG", "sign-in onErrorMessage: ${error.message}")
        AppLogger.logDebug("GSI_TAG", "sign-in getCodeInErrorResponseBody: ${error.codeInErrorResponseBody}")
    }

    /**
     * Reads domainScriptId and profileId from authComponent at call time. signIn calls it after
     * saveUserInfo whenever a profile came back.
     */
    private fun startOneTrustSdk() {
        analyticsHelper.startSdkWithProfile(
            MelvivexPhoneApplication.getInstance().authComponent.domainScriptId,
            MelvivexPhoneApplication.getInstance().authComponent.profileId,
            application
        )
    }

    /**
     * Copies six profile fields to authComponent, and only then reinitializes chat.
     */
    private fun saveUserInfo(response: UserInfoResponse) {
        MelvivexPhoneApplication.getInstance().authComponent.setUserInfo(
            customerFirstName = response.firstName,
            customerLastName = response.lastName,
            customerEmailAddress = response.email,
            customerLoyaltyId = response.loyaltyId,
            customerProfileId = response.profileId,
            customerSephoraRewardsId = response.sephoraRewardsId
        )
        MelvivexPhoneApplication.getInstance().chatManager.reinitializeChat()
    }
    // endregion

    // region Forgot password
    fun updateEmailValidity()
    {
        // Reads the stored uiState.email, so it belongs after setEmail. An empty email gives false
        // without calling UtilityMethods.isValidEmail.
        val email = uiState.value.email
        isEmailValid.value = (!TextUtils.isEmpty(email) && UtilityMethods.isValidEmail(email))
    }
    /**
     * Runs wholly on an IO coroutine with no synchronous LOADING update. forgotPasswordStatus
     * first becomes INITIAL through resetSignInState and becomes LOADING only when the repository
     * reports loading. The NuData payload is Base64-encoded here, as in lookup.
     */
    fun forgotPassword() {
        viewModelScope.launch(Dispatchers.IO) {
            val email: String = uiState.value.email
            val siteKey = MelvivexPhoneApplication.getInstance().getString(R.string.recaptcha_sitekey)

            val request = ForgotPasswordRequest(email = email,
                captchaV3SiteKey = siteKey,
                captchaV3Action = "FORGOTPASSWORD")
            // Get recaptchaV3Token from existing helper
            GoogleRecaptchaHelper.executeForgotPasswordAction(request)

            // get nudata payload 2 token from Nudata SDK
            NuDataManager.createPayload({ nuData ->
                request.nuData = GuidedSignInNuData(
                    Base64Encoder.encode(nuData.toByteArray(Charsets.UTF_8), Base64.NO_WRAP),
                    NuDataManager.getOrCreateSessionId()
                )
            }, logTag)

            // Clears the password and the earlier sign-in, lookup and forgot-password outcomes
            // just before the request, so no old result shows while it is pending.
            resetSignInState()

            // On success, forgotPasswordRequireOTP comes from the response. The analytics code is
            // the literal "428" when that flag is true and empty otherwise.
            guidedSignInRepository.forgotPassword(
                onLoading = { loading ->
                    if (loading) {
                        uiState.update {
                            it.copy(forgotPasswordStatus = Status.LOADING)
                        }
                    }
                },
                onSuccess = { response ->
                    uiState.update { it.copy(
                        forgotPasswordStatus = Status.SUCCESS,
                        forgotPasswordRequireOTP = response!!.requiresOTPValidation
                    ) }

                    trackForgotPasswordError((if (response.requiresOTPValidation == true) "428" else ""))

                    AppLogger.logDebug("GSI_TAG", "ForgotPassword onSuccess: ${response.requiresOTPValidation}")
                },
                onError = { error ->
                    uiState.update { uiState ->
                        val updatedUIState = if (StringUtilsKt.b(error.errorResponseBody)) {
                            // When StringUtilsKt.b returns true for the error body, the body is
                            // parsed as a ForgotPasswordResponse. The server's email (the current
                            // one is kept if absent), phone number ("" if absent) and OTP
                            // requirement then reach the state.
                            val type = object : TypeToken<ForgotPasswordResponse>() {}.type
                            try {
                                val forgotPasswordResponse: ForgotPasswordResponse = Gson().fromJson(error.errorResponseBody, type)
                                uiState.copy(
                                    email = forgotPasswordResponse.email ?: uiState.email,
                                    phoneNumber = forgotPasswordResponse.phoneNumber ?: "",
                                    forgotPasswordStatus = Status.ERROR,
                                    forgotPasswordRequireOTP = forgotPasswordResponse.requiresOTPValidation,
                                    errorMessage = error.message ?: "Unable to fulfill this request. Please try again later."
                                )
                            } catch (e: Exception) {
                                // Any parsing failure, such as a body that is not JSON, falls back
                                // to ERROR with only the message and leaves email and phone number
                                // as they were.
                                AppLogger.logDebug("GSI_TAG", "Forgot password json parsing exception: ${e.message}")
                                uiState.copy(
                                    forgotPasswordStatus = Status.ERROR,
                                    errorMessage = error.message ?: "Unable to fulfill this request. Please try again later."
                                )
                            }
                        } else {
                            // When StringUtilsKt.b returns false, the same message-only error
                            // state is used.
                            uiState.copy(
                                    forgotPasswordStatus = Status.ERROR,
                                    errorMessage = error.message ?: "Unable to fulfill this request. Please try again later."
                                )
                        }
                        // The lambda's result becomes the new state; analytics follow the update
                        // and carry the body code.
                        updatedUIState
                    }

                    trackForgotPasswordError(error.codeInErrorResponseBody)
                },
                forgotPasswordRequest = request
            )
        }
    }

    /**
     * Chooses the event from forgotPasswordSrc. The two forgot-password sources share one event,
     * the two locked-account reset sources share another, and a source in neither pair sends
     * nothing.
     */
    private fun trackForgotPasswordError(errorCode: String) {
        when (uiState.value.forgotPasswordSrc) {
            ForgotPasswordSrc.MAIN_SIGN_IN_FORGOT_PASSWORD, ForgotPasswordSrc.CART_SIGN_IN_FORGOT_PASSWORD -> {
                MainSignInAnalytics.trackMainSignInForgotPasswordAnalytics(errorCode)
            }

            ForgotPasswordSrc.MAIN_LOCK_ACC_RESET_PASSWORD, ForgotPasswordSrc.CART_LOCK_ACC_RESET_PASSWORD -> {
                MainSignInAnalytics.trackMainSignInResetPasswordAnalytics(errorCode)
            }
        }
    }
    // endregion

    private fun trackEmailAnalytics(
        analyticsSrc: AnalyticsSrc,
        errorCode: String = ""
    ) {
        // MAIN_SIGN_IN goes to the main-screen event, and every other source goes to the cart
        // event with the source passed along. trackResendOtpAnalytics and trackPasswordAnalytics
        // split the same way.
        if (analyticsSrc == AnalyticsSrc.MAIN_SIGN_IN) {
            MainSignInAnalytics.trackMainSignInEmailAnalytics(errorCode)
        } else {
            CartSignInAnalytics.trackCartSignInEmailButtonAnalytics(
                analyticsSrc,
                errorCode
            )
        }
    }

    private fun trackResendOtpAnalytics(
        analyticsSrc: AnalyticsSrc,
        errorCode: String = ""
    ) {
        if (analyticsSrc == AnalyticsSrc.MAIN_SIGN_IN) {
            MainSignInAnalytics.trackMainSignInResendOTPCodeAnalytics(errorCode)
        } else {
            CartSignInAnalytics.trackCartSignInResendCodeToEmailAnalytics(
                analyticsSrc,
                errorCode
            )
        }
    }

    /**
     * Public, unlike the other two trackers; an empty errorCode marks a successful attempt.
     */
    fun trackPasswordAnalytics(
        analyticsSrc: AnalyticsSrc,
        errorCode: String = ""
    ) {
        if (analyticsSrc == AnalyticsSrc.MAIN_SIGN_IN) {
            MainSignInAnalytics.trackMainSignInPasswordAnalytics(errorCode)
        } else {
            CartSignInAnalytics.trackCartSignInPasswordButtonAnalytics(
                analyticsSrc,
                errorCode
            )
        }
    }

    /**
     * BiProfileSync runs only when BIUtility.isBICallEligible() returns true; signIn calls this
     * after the profile request.
     */
    private fun sendBiEventIfEligible(){
        if (BIUtility.isBICallEligible()) {
            BiProfileSync.instance.syncSephoraDetails(null, false)
        }
    }

    /**
     * Launches its own IO coroutine and stores the account session in preferences from the
     * callback. It is public, so it can also run outside signIn.
     */
    fun getCustomerSegments(){
        viewModelScope.launch(Dispatchers.IO) {
            guidedSignInRepository.getAccountSession{ accountSession ->
                MelvivexPhoneApplication.getInstance().preferenceHelper.saveCustomerSegments(accountSession)
            }
        }
    }

    /**
     * Opens a Dynatrace action named "User Signed In" and reports the profile id from
     * authComponent on it.
     */
    private fun trackUserSignedIn() {
        val action = Dynatrace.enterAction("User Signed In")
        action.reportValue("fprofileid", MelvivexPhoneApplication.getInstance().authComponent.profileId)
        action.a()
    }

    /**
     * Runs on viewModelScope's main dispatcher rather than IO. For each saved list, type
     * "REGISTRY" sets registryId and "FAVORITES" sets favoriteId, and when several lists share a
     * type the last one wins. A null result or null list leaves both ids unchanged, while the
     * third callback sets both to "".
     */
    private fun getListIds() {
        viewModelScope.launch {
            mySavedListsRepository.getMySavedLists({}, { success ->
                if (success != null) {
                    success.mySavedLists?.let { savedLists ->
                        for (lists in savedLists) {
                            if (lists.type == "REGISTRY") {
                                MelvivexPhoneApplication.getInstance().preferenceHelper.registryId = lists.id
                            }
                            if (lists.type == "FAVORITES") {
                                MelvivexPhoneApplication.getInstance().preferenceHelper.favoriteId = lists.id
                            }
                        }
                    }
                }
            }, {
                MelvivexPhoneApplication.getInstance().preferenceHelper.registryId = ""
                MelvivexPhoneApplication.getInstance().preferenceHelper.favoriteId = ""
            })
        }
    }
}
