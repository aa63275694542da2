/*
 * Waits out a burst of layout changes before walking the view hierarchy. A main-thread Handler
 * posts walkerWaiter after BURST_SPACING ms, and each layout change while the walker is busy
 * pushes it back. When it fires, it asks the strategy to walk. On success it moves to the
 * interface-active state; if the walker is busy, it posts itself again. Capture and recording are
 * refused throughout.
 */
package com.mitetia.mobileReplay.recorder;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;

public class ScheduledHandsOffLayoutChangeBurst extends ScheduledTouchSensitiveStrategyBaseState {

    /**
     * Delay in milliseconds between walk attempts and after each layout change.
     */
    public final static int BURST_SPACING = 250;
    /**
     * Cleared by stopTimer and checked when walkerWaiter fires; nothing sets it back to true.
     */
    boolean timerRunning = true;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this state must
     * be built on a thread with a Looper, and walkerWaiter runs there.
     */
    Handler layoutActivityTimer = new Handler();
    WeakReference<LayoutAwareCaptureStrategy> captureStrategyWeakReference;
    /**
     * Holds the state active before the burst; stays null when that state was itself a burst.
     */
    ScheduledTouchSensitiveCaptureStrategy.ScheduledTouchSensitiveStrategyState previousState;

    public ScheduledHandsOffLayoutChangeBurst( final LayoutAwareCaptureStrategy captureStrategy, ScheduledTouchSensitiveCaptureStrategy.ScheduledTouchSensitiveStrategyState previousState ) {
        super(captureStrategy);
        captureStrategyWeakReference = new WeakReference<>(captureStrategy);
        if (!(previousState instanceof ScheduledHandsOffLayoutChangeBurst)) {
            this.previousState = previousState;
        }
        // Field initializers run before the constructor body, so walkerWaiter is already set here
        // although it is declared further down.
        restartTimer();
    }

    @Override
    public void onTouch(View view, MotionEvent event, ScheduledTouchSensitiveStateContext ctx) {
        //do nothing if we've already requested a walk

    }

    @Override
    public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {

    }

    @Override
    public void onInterfaceActivity() {
        //do nothing if we've already requested a walk
    }

    @Override
    public void onDetach() {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "ScheduledHandsOffLayoutChangeBurst is detaching from the activity");
        // An already-posted walkerWaiter still fires but does nothing once timerRunning is false.
        stopTimer();
        this.walkerWaiter = null;
        this.previousState = null;
    }

    @Override
    public void onLayoutChangeWhileWalkerBusy() {
        // Each change pushes the walk back by another BURST_SPACING. Example: changes at 0, 100
        // and 200 ms lead to a walk attempt at 450 ms.
        restartTimer();
    }

    @Override
    public boolean shouldAllowCapture() {
        return false;
    }

    @Override
    public boolean shouldRecord() {
        return false;
    }

    Runnable walkerWaiter = new Runnable() {
        @Override
        public void run() {
            if ( timerRunning ) {
                final LayoutAwareCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
                // A strategy with no walker ends the retry loop without leaving this state.
                if ( captureStrategy != null && captureStrategy.getWalker() != null ) {
                    // requestWalk reports whether the walk happened; false means the walker was
                    // busy.
                    if (captureStrategy.requestWalk()) {
                        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "The walker [" + captureStrategy.getWalker() + "] has walked the hierarchy");
                        captureStrategy.setState(new ScheduledHandsOffCaptureInterfaceActive(captureStrategy));
                    } else {
                        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "The walker [" + captureStrategy.getWalker() + "] is busy. Scheduling retry in 250ms");
                        restartTimer();
                    }
                } else {
                    Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Cancelling walker retry loop...");
                }
            } else {
                Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "The retry schedule has been cancelled");
            }
        }
    };

    private void stopTimer() {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Stopping the walker interrogation");
        timerRunning = false;
    }

    private void restartTimer() {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Removing previously scheduled walk request");
        // Removing first keeps at most one pending post of walkerWaiter.
        layoutActivityTimer.removeCallbacks(walkerWaiter);
        layoutActivityTimer.postDelayed(walkerWaiter, BURST_SPACING);
    }
}
