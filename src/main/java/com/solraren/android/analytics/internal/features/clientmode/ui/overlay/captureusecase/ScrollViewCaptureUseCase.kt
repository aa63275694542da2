package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.graphics.Bitmap
import android.graphics.Point
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.CaptureSource

/**
 * Captures a scrolling view page by page in client mode. Its capture, scroll and cancel steps
 * ([ScrollViewCaptureLambda], [ScrollViewLambda], [ScrollViewCancelLambda]) work through it.
 */
internal interface ScrollViewCaptureUseCase {
    /** Whether the running capture was cancelled. */
    val captureState: CaptureState

    /** The scroll position saved before capturing, put back on cancel. */
    var initialScrollState: InitialScrollState?

    /** The last frame captured. */
    var currentFrame: Bitmap?

    val viewCapturer: ViewCapturer

    val errorListener: ErrorListener

    /** Scrolls the source's view to [target] and captures from there. */
    suspend fun scrollTo(target: Point, source: CaptureSource)

    /** One scroll step of the capture. */
    suspend fun scrollView(
        scrollX: Int,
        scrollY: Int,
        startX: Int,
        startY: Int,
        scrollTag: String?,
        source: CaptureSource,
    )

    /** Scrolls the view back to [initialScrollState]. */
    suspend fun restoreInitialScrollState()

    /** Takes the frame of the source's view as it shows before any scrolling. */
    fun interface ViewCapturer {
        fun captureInitialView(source: CaptureSource): Bitmap?
    }

    /** Told of each capture that failed while the capture was still active. */
    fun interface ErrorListener {
        fun onError(error: Throwable)
    }
}
