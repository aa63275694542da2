package com.mitetia.mobileReplay.recorder;

/**
 * Callback handed with a capture request to ScreenRecorderContext.captureView.
 */
public interface CaptureViewCallback {
}
