package com.mitetia.mobileReplay.recorder;

/**
 * A capture is running; further capture requests wait until it ends.
 */
public class RecorderCapturingState extends AbstractCaptureState {
}
