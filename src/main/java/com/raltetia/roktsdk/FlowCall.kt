package com.raltetia.roktsdk

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow

/**
 * Collects the flow, handing every value to onSuccess; a failure of the flow goes to onError.
 */
internal suspend fun <T> Flow<T>.call(
    onSuccess: suspend (T) -> Unit,
    onError: suspend (Throwable) -> Unit,
) {
    try {
        collect { onSuccess(it) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        onError(e)
    }
}
