/*
 * Pauses the hands-off strategy. Touches, interface activity and layout changes are all ignored,
 * and capture and recording are both refused. None of its methods switch to another state, so
 * leaving it depends on the strategy.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;

public class ScheduledHandsOffCapturePaused extends ScheduledTouchSensitiveStrategyBaseState {

    WeakReference<ScheduledHandsOffCaptureStrategy> captureStrategyWeakReference;

    public ScheduledHandsOffCapturePaused( final ScheduledHandsOffCaptureStrategy captureStrategy ) {
        super( captureStrategy );
        captureStrategyWeakReference = new WeakReference<>( captureStrategy );
    }

    @Override
    public void onTouch( View view, MotionEvent event, ScheduledTouchSensitiveStateContext ctx ) {

        // Logged at debug level for every ignored touch.
        Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Paused - Ignoring touch");

        //do nothing - We've been paused

    }

    @Override
    public void onCaptureRateChanged( ScheduledTouchSensitiveStateContext ctx ) {

    }

    @Override
    public void onInterfaceActivity() {

        // Activity does not start the inactivity countdown as it does in the running and stopped
        // states.
        Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Paused - Ignoring interface activity");

    }

    @Override
    public void onDetach() {

    }

    @Override
    public boolean shouldAllowCapture() {
        return false;
    }

    @Override
    public boolean shouldRecord() {
        return false;
    }

    @Override
    public void onLayoutChangeWhileWalkerBusy() {

    }
}
