package com.mitetia.mobileReplay.recorder;

/**
 * What a capture strategy drives: asking the recorder for a screen capture.
 */
interface CaptureStrategyContext {
    void requestCapture();
}
