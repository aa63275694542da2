package com.mitetia.mobileReplay.recorder;

/**
 * No activity is attached; the recorder waits for one before it captures.
 */
public class RecorderPendingCaptureState extends AbstractCaptureState {
}
