/*
 * Waits for the settings' loading timeout, or ChatFragment.LOAD_TIMEOUT when there are no
 * settings, then logs and switches the fragment to its error state; cancelling the coroutine
 * during the delay prevents the error.
 */
package com.google.cloud.ai.chat.messenger.internal

import android.util.Log
import kotlinx.coroutines.delay

internal class LoadingTimeoutWatcher(private val fragment: ChatFragment) {

    suspend fun run() {
        val loadTimeout =
            fragment.commerceSettings?.loadingTimeout ?: ChatFragment.LOAD_TIMEOUT
        delay(loadTimeout)
        Log.e(
            "ChatFragment",
            "Loading timed out after ${loadTimeout.inWholeMilliseconds} ms."
        )
        fragment.showErrorState()
    }
}
