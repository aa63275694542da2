package com.melvivex.mcommerce.opal.onboarding

import usecase.OnboardingUseCase
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.OnboardingVO
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A session-scoped manager to fetch and expose onboarding content.
 *
 * - Caches onboarding data per-process.
 * - Exposes a [StateFlow] so any UI can observe loading/success/error.
 * - Call [fetchOnboarding] to fetch, or re-call to refresh.
 */
class OnboardingManager(
    private val fetchOnboardingUseCase: OnboardingUseCase) {
    private val TAG = "OnboardingManager"

    companion object {
        @Volatile private var cachedOnboarding: OnboardingVO? = null

        /** Public read-only accessor for current in-memory onboarding content */
        fun getOnboardingVO(): OnboardingVO? = cachedOnboarding
    }

    /**
     * SupervisorJob keeps one failed launch from cancelling this scope, so later fetchOnboarding
     * calls can still run.
     */
    private val scope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.Dispatchers.IO + kotlinx.coroutines.SupervisorJob()
    )

    // Internal mutable state; default Idle so UI doesn't assume success.
    private val _uiState = kotlinx.coroutines.flow.MutableStateFlow<OnboardingState>(
        OnboardingState.IdleState
    )

    /** UI observes this. */
    val uiState: kotlinx.coroutines.flow.StateFlow<OnboardingState> = _uiState.asStateFlow()

    // Emits true once onboarding data is ready, false after a failed fetch.
    private val _onboardingReady = kotlinx.coroutines.flow.MutableStateFlow(false)
    /**
     * Reads false both before the first fetch and after a failure, so it cannot tell the two
     * apart.
     */
    val onboardingReady: kotlinx.coroutines.flow.StateFlow<Boolean> = _onboardingReady.asStateFlow()


    /**
     * Kicks off a fetch via the use case.
     * Emits [OnboardingState.LoadingState], then [OnboardingState.Success] or [OnboardingState.Error].
     * Also updates the in-memory session cache on success and emits [onboardingReady]=true.
     */
    private suspend fun fetchOnboardingInternal() {
        // Loading is set before the call, so observers see it even if onLoading never reports
        // true.
        _uiState.value = OnboardingState.LoadingState
        fetchOnboardingUseCase(
            onLoading = { isLoading ->
                if (isLoading) _uiState.value = OnboardingState.LoadingState
            },
            onSuccess = { onboarding ->
                AppLogger.logDebug(TAG, "fetchOnboardingInternal() - SUCCESS")
                cachedOnboarding = onboarding
                _uiState.value = OnboardingState.Success(onboarding)
                _onboardingReady.value = true
            },
            onError = { error ->
                AppLogger.logError(TAG, "fetchOnboardingInternal() - FAILED: ${error.message}")
                _uiState.value = OnboardingState.Error(error)
                _onboardingReady.value = false
            }
        )
    }

    /**
     * Like [fetchOnboardingInternal] but runs on the IO dispatcher, suspends until a terminal
     * outcome and returns success/fail.
     */
    suspend fun fetchOnboardingAndWait(): Boolean = withContext(Dispatchers.IO) {
        // Turns the use case's callbacks into a single suspending result.
        val result = kotlinx.coroutines.CompletableDeferred<Boolean>()

        fetchOnboardingUseCase(
            onLoading = { isLoading ->
                if (isLoading) _uiState.value = OnboardingState.LoadingState
            },
            onSuccess = { onboarding ->
                AppLogger.logDebug(TAG, "fetchOnboardingAndWait() - SUCCESS")
                cachedOnboarding = onboarding
                _uiState.value = OnboardingState.Success(onboarding)
                _onboardingReady.value = true
                result.complete(true)
            },
            onError = { error ->
                AppLogger.logError(TAG, "fetchOnboardingAndWait() - FAILED: ${error.message}")
                _uiState.value = OnboardingState.Error(error)
                _onboardingReady.value = false
                result.complete(false)
            }
        )

        // Suspends until onSuccess or onError completes the deferred. onLoading never completes
        // it. Only the first completion counts, and later calls to complete are ignored.
        result.await()
    }

    /**
     * Callback-based variant.
     * Internally suspends and reports completion on the main thread with a boolean success flag.
     */
    fun fetchOnboarding(onComplete: (Boolean) -> Unit) {
        scope.launch(Dispatchers.IO) {
            val success = fetchOnboardingAndWait()
            // onComplete runs on Main, so callers can update UI directly.
            withContext(Dispatchers.Main) { onComplete(success) }
        }
    }

    /** Fire-and-forget version. */
    fun fetchOnboardingAsync(scope: kotlinx.coroutines.CoroutineScope) {
        // Runs in the caller's scope, which shadows the class scope. Cancelling that scope also
        // cancels this fetch.
        scope.launch(Dispatchers.IO) { fetchOnboardingInternal() }
    }

    /**
     * UI-friendly states to branch on.
     * Note: Error carries an [ErrorEntity] so you can render messages consistently.
     */
    sealed class OnboardingState {
        /** Initial state before first fetch completes. */
        object IdleState : OnboardingState()

        /** Indicates a fetch is in-flight. */
        object LoadingState : OnboardingState()

        /** Final success result. */
        data class Success(val onboarding: OnboardingVO?) : OnboardingState()

        /** Final error result. */
        data class Error(val error: ErrorEntity) : OnboardingState()
    }
}
