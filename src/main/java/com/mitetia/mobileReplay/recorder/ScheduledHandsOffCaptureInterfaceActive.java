/*
 * Blocks capture and recording while the interface is active. On entry, and again on each
 * interface activity, it starts a fresh inactivity timer. When the strategy's timeout passes with
 * no further activity, the timer's task moves the strategy to the running state. Detaching cancels
 * the timer.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class ScheduledHandsOffCaptureInterfaceActive extends ScheduledTouchSensitiveStrategyBaseState {

    WeakReference<ScheduledHandsOffCaptureStrategy> captureStrategyWeakReference;
    /**
     * Replaced on each restart, because a cancelled Timer cannot schedule again.
     */
    Timer inactivityTimer;

    public ScheduledHandsOffCaptureInterfaceActive( final ScheduledHandsOffCaptureStrategy captureStrategy ) {
        super( captureStrategy );
        captureStrategyWeakReference = new WeakReference<>( captureStrategy );
    }

    /**
     * Timer.cancel drops any pending task and ends the timer's thread; the field keeps pointing at
     * the dead timer.
     */
    private void resetTimer() {
        if ( inactivityTimer != null ) {
            inactivityTimer.cancel();
        }
    }

    /**
     * The task runs on the timer's own background thread, so setState is called off the calling
     * thread. The delay is in milliseconds. If the strategy is already gone, a timer is still
     * created but nothing is scheduled.
     */
    void restartInactivityTimer() {
        resetTimer();
        inactivityTimer = new Timer();
        final ScheduledHandsOffCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
        if ( captureStrategy != null ) {
            inactivityTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        captureStrategy.setState(new ScheduledHandsOffCaptureRunning(captureStrategy));
                    }
                },
                captureStrategy.getScrollInactivityTimeOut()
            );
        }
    }

    /**
     * Touches do not reset the countdown; only interface activity does.
     */
    @Override
    public void onTouch(View view, MotionEvent event, ScheduledTouchSensitiveStateContext ctx) {

        //do nothing

    }

    @Override
    public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {

    }

    @Override
    public void onInterfaceActivity() {
        restartInactivityTimer();
    }

    @Override
    public void onDetach() {
        resetTimer();
    }

    @Override
    public void onEnterState() {
        // Starting the countdown on entry lets the state leave even if no further activity
        // arrives.
        restartInactivityTimer();
    }

    @Override
    public boolean shouldAllowCapture() {
        return false;
    }

    @Override
    public boolean shouldRecord() {
        return false;
    }
}
