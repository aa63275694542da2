package com.mitetia.mobileReplay.recorder;

/**
 * Told when the configured capture rate (interval in ms) changes.
 */
interface ScheduledCaptureRateChangeListener {
    void onCaptureRateChanged(int interval);
}
