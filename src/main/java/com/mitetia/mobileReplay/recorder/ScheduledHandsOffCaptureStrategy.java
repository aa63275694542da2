package com.mitetia.mobileReplay.recorder;

import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;

/**
 * Touch-sensitive strategy that does not capture while the user touches or scrolls: it starts
 * stopped, runs the ScheduledHandsOff* states, and listens to touches and capture rate changes
 * (set up like ScheduledHandsOnCaptureStrategy).
 */
public abstract class ScheduledHandsOffCaptureStrategy extends ScheduledTouchSensitiveCaptureStrategy {

    ScheduledHandsOffCaptureStrategy(CaptureStrategyContext context,
                                     ScheduledTouchSensitiveCaptureStrategy.StrategyContext strategyContext,
                                     HierarchyWalker walker,
                                     InteractionDelayTracker scrollDelayTracker) {
        super(context, walker, scrollDelayTracker);

        state = new ScheduledHandsOffCaptureStopped(this);

        this.scheduledTouchSensitiveStrategyContext = strategyContext;
        scheduledTouchSensitiveStrategyContext.setTouchEventListener(this);
        scheduledTouchSensitiveStrategyContext.setCaptureRateChangeListener(this);
    }

    @Override
    void startCapture() {
        setState(new ScheduledHandsOffCaptureRunning(this));
        super.startCapture();
    }
}
