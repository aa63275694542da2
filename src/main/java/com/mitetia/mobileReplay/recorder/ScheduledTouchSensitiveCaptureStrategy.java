/*
 * Drives periodic capture from a repeating task on a scheduled executor. Each tick asks the
 * capture context for a capture only if the current state allows it, and every reschedule cancels
 * the previous task first. Touch, rate-change, scroll, key and interface-activity callbacks are
 * forwarded to a replaceable state object. That state calls back into this class through
 * ScheduledTouchSensitiveStateContext to capture at once, switch state or change the period, and
 * rate changes are posted to the executor rather than run on the calling thread. A scroll
 * inactivity timeout is derived from the average interval between scrolls.
 */
package com.mitetia.mobileReplay.recorder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;
import com.mitetia.sdk.Logging;
import com.mitetia.sdk.instrumentation.GlobalActivityListener;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This is a base for any capture strategy which uses touch events
 * to trigger capture logic on a scheduled (timer-based) basis.
 */
public class ScheduledTouchSensitiveCaptureStrategy extends CaptureStrategy implements View.OnTouchListener, ScheduledCaptureRateChangeListener, ScheduledTouchSensitiveStateContext, GlobalActivityListener {
    interface StrategyContext extends ScheduledCaptureStrategy.StrategyContext {
        void setTouchEventListener(View.OnTouchListener touchEventListener);
        void setOnScrollListener(AbsListView.OnScrollListener scrollEventListener);
    }

    /**
     * Each state receives the strategy as ctx so it can capture, change state or reschedule
     * without holding mutable strategy fields itself.
     */
    interface ScheduledTouchSensitiveStrategyState {
        void onTouch(View view, MotionEvent motionEvent, ScheduledTouchSensitiveStateContext ctx);
        void onCaptureRateChanged(ScheduledTouchSensitiveStateContext ctx);
        void onInterfaceActivity();
        void onDetach();
        boolean shouldAllowCapture();
        boolean shouldRecord();
        void onEnterState();
        void onLayoutChangeWhileWalkerBusy();
    }

    /**
     * Used in milliseconds when no scroll average has set the timeout yet, that is while the
     * stored period is 0.
     */
    static final int DEFAULT_INTERFACE_INACTIVITY_PERIOD = 250;
    /**
     * Scales the average scroll interval into the timeout; an average of 200 ms gives 300 ms.
     */
    private static final double INTERFACE_INACTIVITY_PERIOD_MULTIPLIER = 1.5;

    /**
     * Read on every tick and every callback; it is null after onDetach until setState runs again.
     */
    protected ScheduledTouchSensitiveStrategyState state;
    protected ScheduledTouchSensitiveCaptureStrategy.StrategyContext scheduledTouchSensitiveStrategyContext;
    ScheduledThreadPoolExecutor executor = new ScheduledSingleThreadExecutor();
    /**
     * Handle to the current repeating task: null until the first schedule, then replaced on each
     * reschedule.
     */
    protected  ScheduledFuture<?> scheduledFuture;

    ScheduledTouchSensitiveCaptureStrategy(CaptureStrategyContext context, HierarchyWalker walker, InteractionDelayTracker scrollDelayTracker) {
        super(context, walker, scrollDelayTracker);
    }

    @Override
    void startCapture() {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Starting capture");
        // Starts at the base rate; a subclass must set a state that allows capture before calling
        // this, or ticks request nothing.
        this.scheduleCapture(scheduledTouchSensitiveStrategyContext.getCaptureRate());
    }

    /**
     * Synchronized so that cancelling and replacing scheduledFuture cannot interleave with
     * stopCapture, which locks the same object. Period is in milliseconds, and scheduleAtFixedRate
     * rejects a period of zero or less with IllegalArgumentException.
     */
    protected synchronized void scheduleCapture(final int period) {
        Runnable requestCaptureRunnable = new Runnable() {
            @Override
            public void run() {
                // The state is read on each tick, so a state change takes effect without
                // rescheduling.
                if (state.shouldAllowCapture()) {
                    context.requestCapture();
                }
            }
        };

        if (scheduledFuture != null) {
            // Without this cancel, the old and new tasks would both request captures, one at each
            // rate.
            scheduledFuture.cancel(false);
        }

        // Zero initial delay: with a period of 500, ticks fire at 0, 500, 1000 ms and so on.
        this.scheduledFuture = executor.scheduleAtFixedRate(requestCaptureRunnable, 0, period, TimeUnit.MILLISECONDS);

        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", String.format("Scheduled capture at capture rate of %d", period));
    }

    @Override
    synchronized void stopCapture() {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", "Stopping capture");

        if (this.scheduledFuture != null) {
            // Unlike rescheduling, stopping interrupts a tick in progress. The state is left
            // unchanged here; ScheduledHandsOnCaptureStrategy moves to its stopped state first.
            this.scheduledFuture.cancel(true);
        }
    }

    @Override
    public void onCaptureRateChanged(int interval) {
        // The interval argument is ignored; the state decides whether to reschedule, and the rate
        // is re-read from the context.
        state.onCaptureRateChanged(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        state.onTouch(view, motionEvent, this);
        // Returning false leaves the event unconsumed, so the view still receives and handles the
        // touch.
        return false;
    }

    @Override
    public void captureView() {
        // Requests a capture directly, without the shouldAllowCapture check that scheduled ticks
        // make.
        this.context.requestCapture();
    }

    @Override
    public void setState(ScheduledTouchSensitiveStrategyState state) {
        // Entering a state of the same class is ignored, so onEnterState does not run twice. A
        // null current state, as after onDetach, always lets the new state in.
        if (this.state != null && state.getClass() == this.state.getClass()) {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", String.format("Already in %s", this.state.getClass().getSimpleName()));
        } else {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", String.format("Entering %s from %s", state.getClass().getSimpleName(), this.state == null ? "<NO STATE>" : this.state.getClass().getSimpleName()));

            this.state = state;
            state.onEnterState();
        }
    }

    @Override
    public void updateCaptureRate() {
        // Read on the calling thread, so the rate in force at call time is the one scheduled, even
        // if it changes before the task runs.
        final int outOfTouchCaptureRate = scheduledTouchSensitiveStrategyContext.getCaptureRate();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                Logging.log(Logging.LogLevel.DEBUG, "FORESEE_STRATEGY", String.format("Updating capture rate to %d", outOfTouchCaptureRate));
                scheduleCapture(outOfTouchCaptureRate);
            }
        });
    }

    @Override
    public void applyInTouchCaptureRate() {
        // Subclass should override this method in order to react to in-touch events
    }

    @Override
    public void onInterfaceActivity() {
        state.onInterfaceActivity();
    }

    @Override
    void onDetach() {
        this.state = null;
    }

    @Override
    boolean shouldRecord() {
        return state.shouldRecord();
    }

    @Override
    public void onScroll() {
        // The timeout is updated before the state is notified, so a state that reads
        // getScrollInactivityTimeOut sees the new value.
        this.updateScrollTimeout();
        state.onInterfaceActivity();
    }

    public long getScrollInactivityTimeOut() {
        // A stored period of 0 means no scroll average exists yet, so the default is returned.
        return scrollInterfaceInactivityPeriod == 0 ? DEFAULT_INTERFACE_INACTIVITY_PERIOD : scrollInterfaceInactivityPeriod;
    }

    @Override
    public void onKeyPress() {
        state.onInterfaceActivity();
    }

    @Override
    public void onScrollChanged() {
        state.onInterfaceActivity();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // List scrolling counts as interface activity but, unlike onScroll(), does not update the
        // scroll timeout.
        state.onInterfaceActivity();
    }

    private void setScrollInactivityTimeout(long timeout) {
        scrollInterfaceInactivityPeriod = timeout;
    }

    private void updateScrollTimeout() {
        double avgInterval = this.scrollDelayTracker.onActionOccurred();
        // A NaN average leaves the previous timeout in place. The cast truncates: an average of
        // 133.3 ms gives 199.95, stored as 199.
        if (!Double.isNaN(avgInterval)){
            setScrollInactivityTimeout((long) (avgInterval * INTERFACE_INACTIVITY_PERIOD_MULTIPLIER));
        }
    }
}
