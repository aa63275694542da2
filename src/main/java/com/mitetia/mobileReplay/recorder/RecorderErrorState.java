package com.mitetia.mobileReplay.recorder;

/**
 * Capturing failed (out of memory); the recorder takes no more captures.
 */
public class RecorderErrorState extends AbstractCaptureState {
}
