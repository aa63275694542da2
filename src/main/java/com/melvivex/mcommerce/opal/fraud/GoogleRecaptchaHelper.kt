/*
 * Runs reCAPTCHA actions for checkout, account creation, forgot password and two login steps, and
 * records the token, the elapsed time or an error message for each. initRecaptcha fetches the
 * client once in a background coroutine and stores it in recaptchaClient, which every execute path
 * reads. That fetch has to finish before any execute call. Until then each path logs to
 * Crashlytics and the debug log, and no token is produced. The login and password paths write
 * results into the caller's mutable request object. Checkout replaces a StateFlow value, and
 * account creation returns a RecaptchaResult.
 */
package com.melvivex.mcommerce.opal.fraud

import account.AccountLookupRequest
import account.AccountSignInRequest
import account.ForgotPasswordRequest
import android.os.SystemClock
import app.log.LogFacade
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import com.google.android.recaptcha.RecaptchaException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PlaceOrderRequest
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object GoogleRecaptchaHelper {

    /**
     * This is written by the IO coroutine in initRecaptcha and read by callers on other threads,
     * so the field is volatile to make the stored client visible to those readers.
     */
    @Volatile // to make it thread safe
    private var recaptchaClient: RecaptchaClient? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so a later initRecaptcha
     * call can still start.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private fun updatePlaceOrderToken(onUpdate: MutableStateFlow<PlaceOrderRequest>, token: String) {
        // This assigns a new copy instead of mutating, so collectors of the StateFlow see a fresh
        // PlaceOrderRequest that carries the token.
        onUpdate.value = onUpdate.value.copy(recaptchaV3ExecuteToken = token)
    }

    private fun reportForgotPasswordSuccess(request: ForgotPasswordRequest, token: String, elapsedMs: Long) {
        request.captchaV3Token = token
        request.captchaExecuteMs = elapsedMs
    }

    private fun reportForgotPasswordError(request: ForgotPasswordRequest, executeErrorMessage: String, elapsedMs: Long) {
        request.captchaExecuteErrorMessage = executeErrorMessage
        request.captchaExecuteMs = elapsedMs
    }

    private fun reportLoginNew1Success(request: AccountLookupRequest, token: String, elapsedMs: Long) {
        request.captchaV3Token = token
        request.captchaExecuteMs = elapsedMs
    }

    private fun reportLoginNew1Error(request: AccountLookupRequest, executeErrorMessage: String, elapsedMs: Long) {
        request.captchaExecuteErrorMessage = executeErrorMessage
        request.captchaExecuteMs = elapsedMs
    }

    private fun reportLoginNew2Success(request: AccountSignInRequest, token: String, elapsedMs: Long) {
        request.captchaV3Token = token
        request.captchaExecuteMs = elapsedMs
    }

    private fun reportLoginNew2Error(request: AccountSignInRequest, executeErrorMessage: String, elapsedMs: Long) {
        request.captchaExecuteErrorMessage = executeErrorMessage
        request.captchaExecuteMs = elapsedMs
    }

    /**
     * Only checkout uses this path. If the client is missing or execute fails, onSuccess never
     * runs, so the request keeps whatever token it already had.
     */
    private suspend fun executeRecaptchaAction(action: String, onSuccess: (String) -> Unit) {
        val client = recaptchaClient
        if (client == null) {
            FirebaseCrashlytics.getInstance().log("reCaptcha execute $action failed! Client did not initialize.")
            LogFacade.debug("reCaptcha", "execute failed! client wasn't initialized")
            return
        }

        val result = client.execute(RecaptchaAction.custom(action))
        result.onSuccess(onSuccess)
        result.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            FirebaseCrashlytics.getInstance().log("reCaptcha execute $action failed! error: ${it.message}")
            LogFacade.debug("reCaptcha", "execute failed! $it")
        }
    }

    private suspend fun executeRecaptchaActionWithTimer(action: String, onSuccess: (String, Long) -> Unit, onError: (String, Long) -> Unit) {
        // The start time is taken before the null check, so even the not-initialized path reports
        // a small elapsed value rather than none.
        val startTime = SystemClock.elapsedRealtime()

        val client = recaptchaClient
        if (client == null) {
            FirebaseCrashlytics.getInstance().log("reCaptcha execute $action failed! Client did not initialize.")
            LogFacade.debug("reCaptcha", "execute failed! client wasn't initialized")
            // An uninitialized client is reported through onError, so the request gets an error
            // message and a time instead of staying blank.
            onError("Recaptcha not initialized", SystemClock.elapsedRealtime() - startTime)
            return
        }

        val result = client.execute(RecaptchaAction.custom(action))
        result.onSuccess { token ->
            onSuccess(token, SystemClock.elapsedRealtime() - startTime)
        }
        result.onFailure {
            FirebaseCrashlytics.getInstance().recordException(it)
            FirebaseCrashlytics.getInstance().log("reCaptcha execute $action failed! error: ${it.message}")
            LogFacade.debug("reCaptcha", "execute failed! $it")
            // A failure with a null message still fills the error field, using "Unknown Error".
            onError(it.message ?: "Unknown Error", SystemClock.elapsedRealtime() - startTime)
        }
    }

    suspend fun verifyCheckout(onUpdate: MutableStateFlow<PlaceOrderRequest>) {
        executeRecaptchaAction("CHECKOUT") { token ->
            updatePlaceOrderToken(onUpdate, token)
        }
    }

    /**
     * Unlike the other actions, this one returns a RecaptchaResult. It carries either a token or
     * an error message, and both cases carry the elapsed milliseconds.
     */
    suspend fun executeCreateAccountAction(): RecaptchaResult {
        val startTime = SystemClock.elapsedRealtime()

        val client = recaptchaClient
        if (client == null) {
            FirebaseCrashlytics.getInstance().log("reCaptcha execute ACCOUNTCREATE failed! Client did not initialize.")
            LogFacade.debug("reCaptcha", "execute failed! client wasn't initialized")
            return RecaptchaResult(
                recaptchaExecuteMs = SystemClock.elapsedRealtime() - startTime,
                recaptchaExecuteErrorMessage = "Recaptcha not initialized"
            )
        }

        // fold runs exactly one branch, so the returned result holds a token on success or an
        // error message on failure, never both.
        return client.execute(RecaptchaAction.custom("ACCOUNTCREATE")).fold(
            onSuccess = { token ->
                RecaptchaResult(
                    recaptchaToken = token,
                    recaptchaExecuteMs = SystemClock.elapsedRealtime() - startTime
                )
            },
            onFailure = {
                FirebaseCrashlytics.getInstance().recordException(it)
                FirebaseCrashlytics.getInstance().log("reCaptcha execute ACCOUNTCREATE failed! error: ${it.message}")
                LogFacade.debug("reCaptcha", "execute failed! $it")
                RecaptchaResult(
                    recaptchaExecuteMs = SystemClock.elapsedRealtime() - startTime,
                    recaptchaExecuteErrorMessage = it.message ?: "Unknown Error"
                )
            }
        )
    }

    suspend fun executeForgotPasswordAction(request: ForgotPasswordRequest) {
        executeRecaptchaActionWithTimer(
            action = "FORGOTPASSWORD",
            onSuccess = { token, time -> reportForgotPasswordSuccess(request, token, time) },
            onError = { errorMsg, time -> reportForgotPasswordError(request, errorMsg, time) }
        )
    }

    suspend fun executeLoginNew1Action(request: AccountLookupRequest) {
        executeRecaptchaActionWithTimer(
            action = "LOGINNEW1",
            onSuccess = { token, time -> reportLoginNew1Success(request, token, time) },
            onError = { errorMsg, time -> reportLoginNew1Error(request, errorMsg, time) }
        )
    }

    suspend fun executeLoginNew2Action(request: AccountSignInRequest) {
        executeRecaptchaActionWithTimer(
            action = "LOGINNEW2",
            onSuccess = { token, time ->  reportLoginNew2Success(request, token, time) },
            onError = { errorMsg, time -> reportLoginNew2Error(request, errorMsg, time) }
        )
    }

    /**
     * Each call launches another fetch, and whichever fetch finishes last overwrites
     * recaptchaClient.
     */
    fun initRecaptcha() {
        scope.launch {
            try {
                val application = MelvivexPhoneApplication.getInstance()
                // The site key comes from the app's string resources.
                val siteKey = MelvivexPhoneApplication.getInstance().getString(R.string.recaptcha_sitekey)

                val client = Recaptcha.fetchClient(
                    application = application,
                    siteKey = siteKey
                )

                // The client is stored only after fetchClient succeeds. On a RecaptchaException
                // the field keeps its previous value, which is null on the first call, and execute
                // calls then take their not-initialized path.
                recaptchaClient = client
                LogFacade.debug("reCaptcha", "reCaptcha initialized!")
            } catch (e: RecaptchaException) {
                // The failure is recorded to Crashlytics and logged, but the caller is not told,
                // because the launch returns immediately.
                FirebaseCrashlytics.getInstance().recordException(e)
                FirebaseCrashlytics.getInstance().log("reCaptcha initialization failed! error: ${e.errorMessage}")
                LogFacade.debug("reCaptcha", "reCaptcha failed to init!")
            }
        }
    }
}
