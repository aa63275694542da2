/*
 * Base for touch-sensitive states: it keeps a weak link to its strategy and has a no-op
 * onEnterState. On a layout change while the walker is busy, it moves a still-reachable strategy
 * into a layout-change burst state that is given this state.
 */
package com.mitetia.mobileReplay.recorder;

import java.lang.ref.WeakReference;

public abstract class ScheduledTouchSensitiveStrategyBaseState implements ScheduledTouchSensitiveCaptureStrategy.ScheduledTouchSensitiveStrategyState {
    WeakReference<LayoutAwareCaptureStrategy> captureStrategyWeakReference;

    protected ScheduledTouchSensitiveStrategyBaseState(ScheduledTouchSensitiveCaptureStrategy captureStrategy) {
        // The cast throws ClassCastException unless the strategy is a LayoutAwareCaptureStrategy.
        this.captureStrategyWeakReference = new WeakReference<LayoutAwareCaptureStrategy>((LayoutAwareCaptureStrategy) captureStrategy);
    }

    @Override
    public void onEnterState() {
    }

    @Override
    public void onLayoutChangeWhileWalkerBusy() {
        LayoutAwareCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
        if(captureStrategy != null){
            captureStrategy.setState(new ScheduledHandsOffLayoutChangeBurst(captureStrategy, this));
        }
    }
}
