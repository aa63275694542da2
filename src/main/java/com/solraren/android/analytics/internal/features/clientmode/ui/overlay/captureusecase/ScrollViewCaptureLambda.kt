/*
 * Starts a scroll capture: it clears the cancel flag, stores the starting scroll position,
 * captures the first frame, then asks the use case to scroll. Any thrown error is returned as a
 * failed Result and also sent to the error listener.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.graphics.Point
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.CaptureSource
import com.solraren.android.core.features.logging.Logger
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

internal class ScrollViewCaptureLambda(
    private val useCase: ScrollViewCaptureUseCase,
    private val viewSource: CaptureSource
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        val result = runCatching<Unit> {
            // Cleared at the start of every run, so a true value left from an earlier run does not
            // carry over.
            useCase.captureState.isCancelled.set(false)
            val scrollView = viewSource.view()
            useCase.initialScrollState = InitialScrollState.ScrollViewState(
                WeakReference(scrollView),
                Point(scrollView.scrollX, scrollView.scrollY) // Save the initial scroll position
            )

            useCase.currentFrame = useCase.viewCapturer.captureInitialView(viewSource)

            // Horizontal sources scroll along x, the others along y
            val view = viewSource.view()
            val scrollCoordinate = when (viewSource) {
                is CaptureSource.HorizontalScroll -> Point(view.scrollX, 0)
                is CaptureSource.VerticalScroll, is CaptureSource.ListScroll -> Point(0, view.scrollY)
            }
            // A negative coordinate, for example a scrollY of -5 on a vertical source, only logs a
            // warning and skips scrolling, and the Result is still a success.
            if (scrollCoordinate.x < 0 || scrollCoordinate.y < 0) {
                Logger().w("Unable to determine target scroll coordinates")
            } else {
                useCase.scrollTo(
                    scrollCoordinate,
                    viewSource
                )
            }
        }
        result.exceptionOrNull()?.let { error ->
            yield()
            useCase.errorListener.onError(error)
        }
        return result
    }
}
