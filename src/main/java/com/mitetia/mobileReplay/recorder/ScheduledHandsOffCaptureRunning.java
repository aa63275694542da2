/*
 * The state in which capture and recording are allowed. A first finger down moves the strategy to
 * the stopped state, which returns here on finger up. Interface activity moves it to the
 * interface-active state, which returns here after its inactivity timeout.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;

public class ScheduledHandsOffCaptureRunning extends ScheduledTouchSensitiveStrategyBaseState {

    WeakReference<ScheduledHandsOffCaptureStrategy> captureStrategyWeakReference;

    public ScheduledHandsOffCaptureRunning( final ScheduledHandsOffCaptureStrategy captureStrategy ) {
        super( captureStrategy );
        captureStrategyWeakReference = new WeakReference<>( captureStrategy );
    }

    @Override
    public void onTouch(View view, MotionEvent event, ScheduledTouchSensitiveStateContext ctx) {
        final ScheduledHandsOffCaptureStrategy captureStrategy = captureStrategyWeakReference.get();
        // getAction carries pointer bits, so only the first finger's ACTION_DOWN matches; a second
        // finger's ACTION_POINTER_DOWN does not.
        if ( event.getAction() == MotionEvent.ACTION_DOWN && captureStrategy != null ) {
            captureStrategy.setState(new ScheduledHandsOffCaptureStopped(captureStrategy));
        }
    }

    @Override
    public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {

    }

    @Override
    public void onInterfaceActivity() {
        // Nothing happens if the strategy has already been collected.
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
        return true;
    }

    @Override
    public boolean shouldRecord() {
        return true;
    }
}
