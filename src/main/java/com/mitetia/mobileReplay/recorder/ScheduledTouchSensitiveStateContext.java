package com.mitetia.mobileReplay.recorder;

/**
 * What the states of a touch-sensitive capture strategy drive: a capture now, the next state, and
 * switching between the out-of-touch and in-touch capture rates.
 */
interface ScheduledTouchSensitiveStateContext {

    void captureView();

    void setState(ScheduledTouchSensitiveCaptureStrategy.ScheduledTouchSensitiveStrategyState state);

    /** Goes back to the normal (out-of-touch) capture rate. */
    void updateCaptureRate();

    /** Switches to the capture rate used while the user touches the screen. */
    void applyInTouchCaptureRate();
}
