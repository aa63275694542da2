/*
 * Wraps a reset of the processor's screen recorder to ScreenRecorderState.Reset as a no-argument
 * function, so it can be passed wherever a () -> Unit callback is taken.
 */
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay.captureusecase.uinodeprocessing

import com.solraren.android.analytics.internal.features.clientmode.screencapture.screenrecorder.ScreenRecorderState
import app.scroll.snapshot.UiVerticalScrollNodeSnapshotProcessor

class ScreenRecorderResetAction(private val processor: UiVerticalScrollNodeSnapshotProcessor) : () -> Unit {
    override fun invoke() {
        processor.dependencies
            .screenCapturer
            .recorder
            .reset(ScreenRecorderState.Reset)
    }
}
