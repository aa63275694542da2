package com.mitetia.mobileReplay.recorder;

/**
 * Holder of the recorder's current CaptureState; ThreadSafeCaptureStateProxy swaps it atomically.
 */
public interface CaptureStateContext {

    Void setCaptureState(CaptureState state);
}
