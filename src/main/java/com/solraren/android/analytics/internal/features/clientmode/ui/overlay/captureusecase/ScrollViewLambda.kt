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
        // scrollX is advanced by one before each call, so a step built with scrollX 5 scrolls with
        // 6; the other values pass through unchanged.
        useCase.scrollView(
            scrollX + 1,
            scrollY,
            startX,
            startY,
            scrollTag,
            viewSource
        )
    }
}
