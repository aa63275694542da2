/*
 * Blocks capture and recording while a finger is on the screen. ACTION_UP returns the strategy to
 * the running state. Interface activity hands over to the interface-active state, which waits for
 * inactivity before running again.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;

public class ScheduledHandsOffCaptureStopped extends ScheduledTouchSensitiveStrategyBaseState {

    WeakReference<ScheduledHandsOffCaptureStrategy> captureStrategyWeakReference;

    public ScheduledHandsOffCaptureStopped( final ScheduledHandsOffCaptureStrategy captureStrategy ) {
        super( captureStrategy );
        captureStrategyWeakReference = new WeakReference<>( captureStrategy );
    }

    @Override
    public void onTouch(View view, MotionEvent event, ScheduledTouchSensitiveStateContext ctx) {
        // getAction includes pointer bits, so only a plain ACTION_UP, the last finger leaving,
        // matches; other actions leave the state unchanged.
        int action = event.getAction();

        final ScheduledHandsOffCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
        if ( action ==  MotionEvent.ACTION_UP && captureStrategy != null ){
            captureStrategy.setState(new ScheduledHandsOffCaptureRunning(captureStrategy));
        }
    }

    @Override
    public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {

    }

    @Override
    public void onInterfaceActivity() {
        // Activity wins over a pending finger-up, because once the state changes, the later
        // ACTION_UP reaches the new state instead.
        final ScheduledHandsOffCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
        if ( captureStrategy != null ) {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", String.format("Interface activity detected in %s. Requesting ScheduledHandsOffCaptureInterfaceActive", getClass().getSimpleName()));
            captureStrategy.setState(new ScheduledHandsOffCaptureInterfaceActive(captureStrategy));
        }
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
}
