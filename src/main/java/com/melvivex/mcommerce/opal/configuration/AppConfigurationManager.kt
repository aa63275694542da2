/*
 * Fetches the app configuration through FetchConfigurationUseCase and publishes progress and
 * results on two StateFlows. The three public entry points differ only in how the caller learns
 * the outcome: a main-thread callback, nothing at all, or a suspend Boolean. Every result goes
 * through handleConfigurationSuccess or handleConfigurationError. A null configuration counts as
 * an error, and an error falls back to the saved configuration when one exists, so the state can
 * be Success even though the fetch failed.
 */
package com.melvivex.mcommerce.opal.configuration

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.configuration.domain.usecase.FetchConfigurationUseCase
import com.melvivex.mcommerce.opal.framework.vo.ConfigurationVO
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Central manager for app configuration.
 *
 * Fetches the configuration, saves it to preferences on success and falls back
 * to the saved configuration when the fetch fails.
 */
class AppConfigurationManager(
    private val fetchConfigurationUseCase: FetchConfigurationUseCase,
) {
    /**
     * SupervisorJob keeps one failed fetch coroutine from cancelling the other fetches launched on
     * this scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())


    // State for configuration fetch
    private val mutableState = MutableStateFlow<FetchState>(FetchState.IdleState)
    val state: StateFlow<FetchState> = mutableState.asStateFlow()


    // State to track if using cached config
    private val mutableUsingCachedConfig = MutableStateFlow<Boolean>(false)
    val usingCachedConfig: StateFlow<Boolean> = mutableUsingCachedConfig.asStateFlow()


    /**
     * Success can hold a null configuration when the fallback finds no appUtils or
     * loadSavedConfigVo returns null.
     */
    sealed class FetchState {
        object IdleState : FetchState()
        object LoadingState : FetchState()
        data class Success(val configuration: ConfigurationVO?) : FetchState()
        data class Error(val error: ErrorEntity) : FetchState()
    }

    companion object

    /**
     * Fetch configuration and report the result on the main thread
     */
    fun fetchConfiguration(onComplete: (Boolean) -> Unit) {
        scope.launch {
            // This is true whenever the use case calls onSuccess, even with a null configuration
            // that then falls back. It is false on any error, even when the fallback sets the
            // state to Success.
            val completed = fetchConfigurationAndWait()
            withContext(Dispatchers.Main) {
                onComplete(completed)
            }
        }
    }

    /**
     * Fetch configuration asynchronously
     */
    fun fetchConfigurationAsync() {
        scope.launch {
            fetchConfigurationInternal()
        }
    }

    /**
     * Internal implementation
     */
    private suspend fun fetchConfigurationInternal() {
        // Setting Loading here means observers see it even if the use case never calls
        // onLoading(true). onLoading(false) is ignored, and the final state comes from the success
        // or error handler.
        mutableState.value = FetchState.LoadingState

        fetchConfigurationUseCase(
            onLoading = { inProgress ->
                if (inProgress) {
                    mutableState.value = FetchState.LoadingState
                }
            },
            onSuccess = { configuration ->
                AppLogger.logDebug("AppConfigurationManager", "fetchConfigurationInternal() - SUCCESS")
                handleConfigurationSuccess(configuration)
            },
            onError = { error ->
                AppLogger.logError("AppConfigurationManager", "fetchConfigurationInternal() - FAILED: ${error.message}")
                handleConfigurationError(error)
            },
        )
    }

    /**
     * Fetch configuration and WAIT for completion using CompletableDeferred
     */
    suspend fun fetchConfigurationAndWait(): Boolean = withContext(Dispatchers.IO) {
        // The deferred turns the callbacks into a suspension, so await returns only after
        // onSuccess or onError completes it. Unlike fetchConfigurationInternal, the state becomes
        // Loading here only if the use case reports onLoading(true).
        val deferred = CompletableDeferred<Boolean>()

        fetchConfigurationUseCase(
            onLoading = { inProgress ->
                if (inProgress) {
                    mutableState.value = FetchState.LoadingState
                }
            },
            onSuccess = { configuration ->
                AppLogger.logDebug("AppConfigurationManager", "fetchConfigurationAndWait() - SUCCESS")
                handleConfigurationSuccess(configuration)
                deferred.complete(true)
            },
            onError = { error ->
                AppLogger.logError("AppConfigurationManager", "fetchConfigurationAndWait() - FAILED: ${error.message}")
                handleConfigurationError(error)
                deferred.complete(false)
            },
        )

        deferred.await()
    }

    /**
     * Handle configuration error with fallback to cached config
     */
    private fun handleConfigurationError(error: ErrorEntity) {
        // For example, a network error with a saved config gives Success(saved config) with
        // usingCachedConfig true. With no saved config it gives Error(error) with
        // usingCachedConfig false.
        if (ConfigurationUtils.hasConfig()) {
            AppLogger.logDebug("AppConfigurationManager", "handleConfigurationError() - Using cached config as fallback")
            val appUtils = MelvivexPhoneApplication.instance.appUtils
            val configuration = appUtils?.loadSavedConfigVo()
            // The usingCachedConfig flag set next lets observers tell this fallback Success apart
            // from a fresh fetch.
            mutableState.value = FetchState.Success(configuration)
            mutableUsingCachedConfig.value = true
        } else {
            AppLogger.logError("AppConfigurationManager", "handleConfigurationError() - No cached config available")
            mutableState.value = FetchState.Error(error)
            mutableUsingCachedConfig.value = false
        }
    }

    /**
     * Handle configuration success - save to preferences
     */
    private fun handleConfigurationSuccess(configuration: ConfigurationVO?) {
        // A null response is turned into an error with code -1, so it takes the same cached-config
        // fallback as a failed fetch.
        configuration?.let { vo ->
            // Serialize VO to a string for preferences
            val configString = UtilityMethods.serialize(vo)

            // If serialization yields null or an empty string, saving is skipped, but the fresh
            // configuration is still published as Success.
            if (!configString.isNullOrEmpty()) {
                // Save to preferences
                val appUtils = MelvivexPhoneApplication.instance.appUtils
                appUtils?.setConfig(configString, vo)
                AppLogger.logDebug("AppConfigurationManager", "handleConfigurationSuccess() - Config saved to preferences")
            }

            mutableState.value = FetchState.Success(configuration)
            // This clears the flag a previous fallback may have set, since the state now holds
            // freshly fetched data.
            mutableUsingCachedConfig.value = false
        } ?: handleConfigurationError(
            ErrorEntity(
                null,
                null,
                "Configuration response is null",
                -1
            )
        )
    }
}
