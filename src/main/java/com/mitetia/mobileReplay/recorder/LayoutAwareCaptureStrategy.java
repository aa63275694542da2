package com.mitetia.mobileReplay.recorder;

import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;

/**
 * Hands-off strategy that also reacts to layout changes: a change asks the walker for a new walk,
 * and when the walker is busy the current state is told (it may start a layout change burst).
 */
public class LayoutAwareCaptureStrategy extends ScheduledHandsOffCaptureStrategy {

    LayoutAwareCaptureStrategy(CaptureStrategyContext context,
                               ScheduledTouchSensitiveCaptureStrategy.StrategyContext strategyContext,
                               HierarchyWalker walker,
                               InteractionDelayTracker scrollDelayTracker) {
        super(context, strategyContext, walker, scrollDelayTracker);
    }

    @Override
    void onLayoutChange() {
        HierarchyWalker currentWalker = walker;
        if (currentWalker != null && !currentWalker.requestWalk() && state != null) {
            state.onLayoutChangeWhileWalkerBusy();
        }
    }
}
