/*
 * Runs touch-driven capture as a three-state machine: stopped, running out of touch, and running
 * in touch. startCapture enters the out-of-touch state and schedules periodic capture at the base
 * rate. A first-finger ACTION_DOWN then captures at once, switches to the in-touch state and
 * reschedules at the in-touch rate; ACTION_UP captures again, switches back and restores the base
 * rate. Touch and rate-change callbacks reach the current state through the base class, and each
 * state acts through the strategy passed back to it as context. The stopped state blocks both
 * capture and recording.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;

import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;
import com.mitetia.sdk.Logging;

class ScheduledHandsOnCaptureStrategy extends ScheduledTouchSensitiveCaptureStrategy implements View.OnTouchListener, ScheduledCaptureRateChangeListener, ScheduledTouchSensitiveStateContext {
    /**
     * Supplies only the in-touch rate; the inherited context supplies the base rate and registers
     * the listeners.
     */
    private StrategyContext scheduledTouchStrategyContext;

    interface StrategyContext extends ScheduledTouchSensitiveCaptureStrategy.StrategyContext {
        /**
         * Period in milliseconds used while a finger is down, passed straight to scheduleCapture.
         */
        int getInTouchCaptureRate();
    }

    ScheduledHandsOnCaptureStrategy(CaptureStrategyContext context, ScheduledTouchSensitiveCaptureStrategy.StrategyContext scheduledTouchBasedContext, StrategyContext scheduledTouchStrategyContext, HierarchyWalker walker, InteractionDelayTracker scrollDelayTracker) {
        super(context, walker, scrollDelayTracker);

        // Assigned directly rather than through setState, so no transition is logged and
        // onEnterState is not called for this first state; touches and rate changes are ignored
        // until startCapture runs.
        state = new ScheduledHandsOnCaptureStopped(this);

        this.scheduledTouchSensitiveStrategyContext = scheduledTouchBasedContext;
        this.scheduledTouchStrategyContext = scheduledTouchStrategyContext;

        // Listeners are registered only after both contexts are stored, because the callbacks they
        // trigger read those contexts.
        scheduledTouchSensitiveStrategyContext.setTouchEventListener(this);
        scheduledTouchSensitiveStrategyContext.setCaptureRateChangeListener(this);
    }

    @Override
    void startCapture() {
        // The state is set before super.startCapture schedules the repeating task, so the first
        // tick, which runs with no delay, already sees a state that allows capture.
        setState(new ScheduledHandsOnCaptureRunningOutOfTouch(this));
        super.startCapture();
    }

    @Override
    void stopCapture() {
        // Back to the stopped state, so a touch or a rate change after the stop neither captures
        // nor schedules capture again until startCapture runs.
        setState(new ScheduledHandsOnCaptureStopped(this));
        super.stopCapture();
    }

    @Override
    boolean shouldRecord() {
        return state.shouldRecord();
    }

    @Override
    public void applyInTouchCaptureRate() {
        // Rescheduling is posted to the executor instead of running on the touch thread. The
        // in-touch rate is read when the task runs, whereas updateCaptureRate reads the base rate
        // before posting.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.log(Logging.LogLevel.INFO, "FORESEE_STRATEGY", String.format("Updating capture rate to %d", scheduledTouchStrategyContext.getInTouchCaptureRate()));
                scheduleCapture(scheduledTouchStrategyContext.getInTouchCaptureRate());
            }
        });
    }

    /**
     * Every callback is ignored here and both checks return false, so a repeating tick that still
     * fires after the stop requests no capture.
     */
    private static class ScheduledHandsOnCaptureStopped extends ScheduledTouchSensitiveStrategyBaseState {
        public ScheduledHandsOnCaptureStopped(ScheduledTouchSensitiveCaptureStrategy captureStrategy) {
            super(captureStrategy);
        }

        @Override
        public void onTouch(View view, MotionEvent motionEvent, ScheduledTouchSensitiveStateContext ctx) {}

        @Override
        public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {}

        @Override
        public void onInterfaceActivity() {
            // no-op
        }

        @Override
        public void onDetach() {
            // no-op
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

    /**
     * Entered by startCapture and after each ACTION_UP; ticks run at the base rate and both checks
     * return true.
     */
    private static class ScheduledHandsOnCaptureRunningOutOfTouch extends ScheduledTouchSensitiveStrategyBaseState {
        public ScheduledHandsOnCaptureRunningOutOfTouch(ScheduledTouchSensitiveCaptureStrategy captureStrategy) {
            super(captureStrategy);
        }

        @Override
        public void onTouch(View view, MotionEvent motionEvent, ScheduledTouchSensitiveStateContext ctx) {
            // getAction also carries a pointer index for secondary pointers, so only the first
            // finger going down matches ACTION_DOWN; moves and other actions fall to default.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "TouchDrivenCaptureStrategy: capturing view");
                    // The capture is requested immediately, so the moment of touch is recorded
                    // even when the next scheduled tick is up to a full period away.
                    ctx.captureView();

                    ctx.setState(new ScheduledHandsOnCaptureRunningInTouch(captureStrategyWeakReference.get()));
                    // Called after the state change. Because scheduleCapture uses no initial
                    // delay, the new period starts with an immediate tick; with an in-touch rate
                    // of 200, later ticks come every 200 ms until the finger lifts.
                    ctx.applyInTouchCaptureRate();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {
            // Only this state applies base-rate changes, by rescheduling with the rate read from
            // the context.
            ctx.updateCaptureRate();
        }

        @Override
        public void onInterfaceActivity() {
            // no-op
        }

        @Override
        public void onDetach() {
            // no-op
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

    /**
     * Entered on ACTION_DOWN. A base-rate change arriving here is dropped, but ACTION_UP re-reads
     * the base rate, so the latest value still applies once the finger lifts.
     */
    private static class ScheduledHandsOnCaptureRunningInTouch extends ScheduledTouchSensitiveStrategyBaseState {
        public ScheduledHandsOnCaptureRunningInTouch(ScheduledTouchSensitiveCaptureStrategy captureStrategy) {
            super(captureStrategy);
        }

        @Override
        public void onTouch(View view, MotionEvent motionEvent, ScheduledTouchSensitiveStateContext ctx) {
            switch (motionEvent.getAction()) {
                // Among touch events, only ACTION_UP leaves this state; ACTION_MOVE and
                // ACTION_CANCEL fall to default and keep the in-touch rate.
                case MotionEvent.ACTION_UP:
                    Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "TouchDrivenCaptureStrategy: capturing view");
                    ctx.captureView();

                    ctx.setState(new ScheduledHandsOnCaptureRunningOutOfTouch(captureStrategyWeakReference.get()));
                    ctx.updateCaptureRate();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx) {
            // no-op
        }

        @Override
        public void onInterfaceActivity() {
            // no-op
        }

        @Override
        public void onDetach() {
            // no-op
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
}
