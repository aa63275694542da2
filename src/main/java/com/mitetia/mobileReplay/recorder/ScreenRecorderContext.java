package com.mitetia.mobileReplay.recorder;

import android.view.View;

/**
 * The screen recorder as its capture states see it.
 */
public interface ScreenRecorderContext {

    /** Starts capturing the view; returns false when no capture was requested. */
    boolean captureView(View view, CaptureViewCallback callback);
}
