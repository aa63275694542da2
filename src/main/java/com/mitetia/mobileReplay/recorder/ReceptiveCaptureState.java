/*
 * Handles capture requests for states that can accept one, moving the state context to capturing,
 * error or pending depending on how the request ends.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.View;

import com.mitetia.sdk.Logging;

public abstract class ReceptiveCaptureState extends AbstractCaptureState {
    @Override
    public void requestCapture(View view, CaptureViewCallback callback, CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
        try {
            boolean requestedCapture = screenRecorderContext.captureView(view, callback);
            // A false result leaves the current state in place, so a later request can try again.
            if (requestedCapture) {
                context.setCaptureState(new RecorderCapturingState());
            }
        } catch (OutOfMemoryError e){
            // An out-of-memory error during capture is caught rather than propagated, and the
            // recorder moves to the error state.
            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", "ViewCaptureRunnable - out of memory error");
            context.setCaptureState(new RecorderErrorState());
        }
    }

    @Override
    public void detachActivity(CaptureStateContext context) {
        RecorderPendingCaptureState nextState = new RecorderPendingCaptureState();
        context.setCaptureState(nextState);
    }
}
