/*
 * Stores one scroll step's offsets, start coordinates, optional tag and capture source. When it is
 * invoked with no arguments, it passes them in the same order to
 * ScrollViewCaptureUseCase.scrollView. ResumeLambda wraps it for callers that supply a
 * CoroutineScope.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.CaptureSource

internal class ScrollViewLambda(
    private val useCase: ScrollViewCaptureUseCase,
    private val scrollX: Int,
    private val scrollY: Int,
    private val startX: Int,
    private val startY: Int,
    private val scrollTag: String?,
    private val viewSource: CaptureSource
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The stored step's values pass through unchanged.
        useCase.scrollView(
            scrollX,
            scrollY,
            startX,
            startY,
            scrollTag,
            viewSource
        )
    }
}
