package com.melvivex.mcommerce.opal.servermessages

import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesWCSMapper
import com.melvivex.network.error.ErrorEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.ServerMessagesRepository

abstract class ServerMessagesManager(private val repository: ServerMessagesRepository) {

    companion object {
        private const val TAG = "ServerMessagesManager"
    }

    sealed class LoadState {
        object Loaded : LoadState()
    }

    // Holds null until server messages have been loaded successfully
    private val _messagesState = MutableStateFlow<LoadState?>(null)

    /**
     * Fetches server messages in the background and reports the result on the main thread.
     */
    internal fun fetchServerMessages(
        onComplete: (Boolean) -> Unit
    ) {
        // Each call creates its own scope, so the job is tied to no caller's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val result = fetchServerMessagesAndWait()
            withContext(Dispatchers.Main) {
                onComplete(result)
            }
        }
    }

    /**
     * Fetches server messages and suspends until the result is known.
     *
     * @return true if messages loaded successfully
     */
    suspend fun fetchServerMessagesAndWait(): Boolean = coroutineScope {
        val deferred = CompletableDeferred<Boolean>()
        repository.fetchServerMessages(
            { success: Boolean ->
                // Apply loaded state.
                if (success) {
                    // Only a true flag sets Loaded. A false flag leaves the previous state as it
                    // was.
                    _messagesState.value = LoadState.Loaded
                }
            },
            { mapper: ServerMessagesWCSMapper ->
                // Handle successful fetch.
                AppLogger.logDebug(TAG, "fetchServerMessagesAndWait() - SUCCESS")
                // Messages are stored before completion, so a resumed caller already sees them.
                storeMessages(mapper)
                // Only the first completion of the deferred takes effect, so a later success or
                // error callback cannot change the returned result.
                deferred.complete(true)
            },
            { errorEntity: ErrorEntity ->
                // Handle failed fetch.
                AppLogger.logError(TAG, "fetchServerMessagesAndWait() - FAILED: ${errorEntity.message}")
                handleError(errorEntity)
                deferred.complete(false)
            }
        )
        // Suspends until the success or error callback completes the deferred. The first callback
        // only updates the state and never resumes this call.
        deferred.await()
    }

    /**
     * Async background version that does not block caller thread.
     */
    internal fun fetchServerMessagesAsync() {
        CoroutineScope(Dispatchers.IO).launch {
            loadServerMessages()
        }
    }

    private suspend fun loadServerMessages() {
        // The Boolean result is discarded.
        fetchServerMessagesAndWait()
    }

    private fun storeMessages(mapper: ServerMessagesWCSMapper) {
    }

    private fun handleError(errorEntity: ErrorEntity) {
    }
}
