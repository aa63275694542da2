/*
 * Exposes a coroutine scope whose context defaults to that scope's own coroutine context.
 */
package com.solvolia.nudetect.common

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal interface CoroutineScopeProvider {
    val scope: CoroutineScope

    val context: CoroutineContext
        get() = scope.coroutineContext
}
