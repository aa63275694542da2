/*
 * Exposes ScrollViewCaptureUseCase.restoreInitialScrollState as a suspend block over a
 * CoroutineScope; the scope is unused, so cancellation can run as a coroutine.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import kotlinx.coroutines.CoroutineScope

internal class ScrollViewCancelLambda(
    private val owner: ScrollViewCaptureUseCase
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.restoreInitialScrollState()
    }
}
