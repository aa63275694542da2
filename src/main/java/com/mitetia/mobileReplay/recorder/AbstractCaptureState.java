package com.mitetia.mobileReplay.recorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.mitetia.mobileReplay.domain.DeviceRotationEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;

/**
 * Base of the capture states: every event is ignored unless a state overrides it.
 */
public abstract class AbstractCaptureState implements CaptureState {

    @Override
    public void attachActivity(Activity activity, CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
    }

    @Override
    public void onReady(CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
    }

    @Override
    public void requestCapture(View view, CaptureViewCallback callback, CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
    }

    @Override
    public void onViewCaptured(String sessionGroupId, String sessionId, Bitmap bitmap, long timestamp, MaskSet rects, View view,
                               CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
    }

    @Override
    public void onViewCaptureAborted(CaptureStateContext context) {
    }

    @Override
    public void onOrientationCaptured(String sessionGroupId, String sessionId, SessionEvent<DeviceRotationEventData> captureOrientation,
                                      CaptureStateContext context, ScreenRecorderContext screenRecorderContext) {
    }

    @Override
    public void detachActivity(CaptureStateContext context) {
    }
}
