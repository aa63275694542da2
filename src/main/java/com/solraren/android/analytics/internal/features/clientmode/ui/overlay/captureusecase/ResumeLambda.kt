/*
 * Adapts a ScrollViewLambda to a suspend function taking a CoroutineScope, which is ignored, and
 * runs that step.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import kotlinx.coroutines.CoroutineScope

internal class ResumeLambda(private val owner: ScrollViewLambda) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.invoke()
    }
}
