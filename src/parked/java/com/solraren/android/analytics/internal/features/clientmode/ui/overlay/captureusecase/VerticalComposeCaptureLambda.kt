/*
 * Runs a vertical long-snapshot capture. For each frame the bounds source delivers through its
 * callback, it waits the configured delay, builds a ScreenFrame and passes it to the frame
 * recorder. All frames share one random recording id, and any thrown error is caught and reported.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase

import android.graphics.Rect
import android.graphics.RectF

import usecase.VerticalComposeLazyUseCase

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.events.RecorderEvents
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.events.ScrollPositionEvent
import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.frames.ScreenFrame
import com.solraren.android.core.features.preferences.PreferencesKey

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

import norlavo.view.BoundsFrameSource

import kotlin.time.Duration.Companion.milliseconds

internal class VerticalComposeCaptureLambda(
    private val useCase: VerticalComposeLazyUseCase,
    private val boundsSource: BoundsFrameSource,
) {
    /**
     * Returns a Result<Unit>; a failure carries the caught error after it has been reported.
     */
    suspend fun CoroutineScope.captureVertically() =
        runCatching {
            // The preference defaults to 0, so without a stored value there is no pause between
            // frames.
            val delay = useCase.preferences
                .getInt(
                    key = PreferencesKey.CLIENT_MODE_LONG_SNAPSHOT_SCROLL_DELAY_MILLISECONDS,
                    defaultValue = 0,
                ).milliseconds
            // Generated once per call, so every frame of this capture carries the same id.
            val recordingId = UUID.randomUUID().toString()
            boundsSource.captureFrame { x, y, relevantViewsWeakRefs, systemUiWeakRefs, isLastFrame ->
                delay(delay)
                val frame = ScreenFrame(
                    recordingId = recordingId,
                    rootView = boundsSource,
                    scrollX = x,
                    scrollY = y,
                    rootViewLocationOnScreen = Rect().also { RectF(boundsSource.getBounds()).roundOut(it) },
                    relevantViews = relevantViewsWeakRefs,
                    systemUis = systemUiWeakRefs,
                    isLastFrame = isLastFrame,
                )
                // SNAPSHOT_PAUSED is sent inside the controller's pause block, before the scroll
                // event and the frame.
                useCase.snapshotPausingController
                    .pauseSnapshotWhile {
                        useCase.frameRecorder.eventSender
                            .send(RecorderEvents.SNAPSHOT_PAUSED)
                    }
                useCase.frameRecorder.eventSender
                    .send(ScrollPositionEvent(frame.scrollY, frame.scrollX))
                useCase.frameRecorder.recordFrame(frame)
            }
            Unit
        }.onFailure { error ->
            yield()
            // The preceding yield throws if the coroutine is already cancelled, and then this
            // report is skipped.
            useCase.frameRecorder.reportError(error)
        }
}
