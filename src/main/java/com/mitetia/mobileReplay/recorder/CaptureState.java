package com.mitetia.mobileReplay.recorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.mitetia.mobileReplay.domain.DeviceRotationEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;

/**
 * One state of the screen recorder. ThreadSafeCaptureStateProxy forwards each recorder event to its
 * current state under a lock; the state may switch the proxy to another state.
 */
public interface CaptureState {

    void attachActivity(Activity activity, CaptureStateContext context, ScreenRecorderContext screenRecorderContext);

    void onReady(CaptureStateContext context, ScreenRecorderContext screenRecorderContext);

    void requestCapture(View view, CaptureViewCallback callback, CaptureStateContext context, ScreenRecorderContext screenRecorderContext);

    void onViewCaptured(String sessionGroupId, String sessionId, Bitmap bitmap, long timestamp, MaskSet rects, View view,
                        CaptureStateContext context, ScreenRecorderContext screenRecorderContext);

    void onViewCaptureAborted(CaptureStateContext context);

    void onOrientationCaptured(String sessionGroupId, String sessionId, SessionEvent<DeviceRotationEventData> captureOrientation,
                               CaptureStateContext context, ScreenRecorderContext screenRecorderContext);

    void detachActivity(CaptureStateContext context);
}
