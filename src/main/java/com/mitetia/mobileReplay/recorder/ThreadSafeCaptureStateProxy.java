/*
 * Serializes calls from any thread onto a replaceable capture-state object, so at most one state
 * method runs at a time. Each package-level method wraps its delegate call in a
 * CaptureStateCommand and runs it through execWithCaptureStateCommand, which holds a fair
 * reentrant lock for the whole call and passes this proxy in as the context. A state can switch
 * itself by calling setCaptureState from inside its own method, because the same thread can take
 * the lock again. The new state is used from the next proxied call on. In debugging mode the lock
 * logs each acquire and release, and logs a stack trace when the main thread has to wait.
 */
package com.mitetia.mobileReplay.recorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.mitetia.mobileReplay.domain.DeviceRotationEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.sdk.Logging;

import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

/**
 This proxies incoming method calls onto the underlying delegate but ensures that only
 a single thread can execute a method call at a time (using locking).

 Additionally, its {@code setCaptureState(CaptureState)} method swaps the underlying
 delegate atomically.
 */
public class ThreadSafeCaptureStateProxy implements CaptureStateContext {
    /**
     * Guards both the delegate calls and the swap in setCaptureState, so a swap can't interleave
     * with a state method running on another thread.
     */
    private final DebuggableReentrantLock monitor;

    /**
     * Current state object; it is replaced only by setCaptureState.
     */
    private CaptureState stateDelegate;
    /**
     * Passed unchanged to the state methods that accept it; onViewCaptureAborted and
     * detachActivity receive only the proxy.
     */
    private ScreenRecorderContext contextDelegate;

    public ThreadSafeCaptureStateProxy(CaptureState initialState, ScreenRecorderContext captureStateContext, boolean debuggingMode) {
        stateDelegate = initialState;
        contextDelegate = captureStateContext;
        monitor = new DebuggableReentrantLock(debuggingMode);
    }

    void attachActivity(final Activity activity) {
        // The anonymous command captures the final parameters; ctx is this proxy, which is how the
        // state reaches setCaptureState.
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.attachActivity(activity, ctx, contextDelegate);
            }
        });
    }

    void onReady() {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.onReady(ctx, contextDelegate);
            }
        });
    }

    void requestCapture(final View view, final CaptureViewCallback callback) {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.requestCapture(view, callback, ctx, contextDelegate);
            }
        });
    }

    void onViewCaptured(final String sessionGroupId, final String sessionId, final Bitmap bitmap, final long timestamp, final MaskSet rects, final View view) {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.onViewCaptured(sessionGroupId, sessionId, bitmap, timestamp, rects, view, ctx, contextDelegate);
            }
        });
    }

    void onViewCaptureAborted() {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.onViewCaptureAborted(ctx);
            }
        });
    }

    void onOrientationCaptured(final String sessionGroupId, final String sessionId, final SessionEvent<DeviceRotationEventData> captureOrientation) {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.onOrientationCaptured(sessionGroupId, sessionId, captureOrientation, ctx, contextDelegate);
            }
        });
    }

    void detachActivity() {
        execWithCaptureStateCommand(new CaptureStateCommand() {
            @Override
            public void exec(CaptureStateContext ctx) {
                stateDelegate.detachActivity(ctx);
            }
        });
    }

    @Override
    public Void setCaptureState(CaptureState state) {
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_CAPTURE", String.format("Capture context: Changing from %s to %s", stateDelegate.getClass().getSimpleName(), state.getClass().getSimpleName()));

        monitor.lock();
        try {
            this.stateDelegate = state;
        } finally {
            monitor.unlock();
        }

        return null;
    }

    @Override
    public String toString() {
        return String.format("%s [%s]", super.toString(), stateDelegate.toString());
    }

    /**
     * lock() comes before try, so the finally releases only a lock that was actually taken; an
     * exception thrown by exec still propagates after the unlock.
     */
    private void execWithCaptureStateCommand(CaptureStateCommand command) {
        monitor.lock();
        try {
            command.exec(this);
        } finally {
            monitor.unlock();
        }
    }

    /** Wrapper around ReentrantLock that provides a debuggable version to identify threads attempting to block when acquiring their lock. */
    private static class DebuggableReentrantLock extends ReentrantLock {
        private final boolean debug;

        private DebuggableReentrantLock(boolean debug) {
            // Fair mode hands the lock to waiting threads in arrival order, so callers queue in
            // the order they arrived.
            super(true);
            this.debug = debug;
        }

        @Override
        public void lock() {
            if (debug) {
                // getOwner is only a snapshot taken before the real acquire, so these log lines
                // show who was likely holding the lock, not an exact result.
                if(this.isHeldByCurrentThread() || this.getOwner() == null) {
                    // If the current thread already owns the lock (i.e. re-entrant call) OR
                    // nobody currently holds the lock
                    Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_DEBUG", String.format("Lock acquired by [%s] at %d", Thread.currentThread().toString(), (new Date()).getTime()));
                } else {
                    // A different thread currently holds the lock - uh-oh!
                    Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_DEBUG", String.format("Lock currently held by [%s] at %d. [%s] blocking pending lock acquisition",
                            this.getOwner(), (new Date()).getTime(), Thread.currentThread().toString()));

                    // The main looper's thread is the UI thread, where waiting on this lock stalls
                    // the interface, so the wait is logged with a full stack trace.
                    if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
                        // blocking on the main thread...that could be a problem
                        Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_CAPTURE", "Ruh-roh! We're blocking on the main thread, waiting for a lock!");
                        StringBuilder sb = new StringBuilder();
                        for(StackTraceElement stElement : Thread.currentThread().getStackTrace()) {
                            sb.append(stElement.toString() + "\n");
                        }
                        Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_CAPTURE", sb.toString());
                    }
                }
                // Both branches acquire the lock the same way; debug mode only adds logging and
                // never changes locking.
                super.lock();

            } else {
                super.lock();
            }

        }

        @Override
        public void unlock() {
            if(debug) {
                Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_DEBUG",String.format("Lock released by [%s] at %d", Thread.currentThread().toString(), (new Date()).getTime()));
            }
            // ReentrantLock throws IllegalMonitorStateException if the calling thread doesn't hold
            // the lock; the log line is written before that check.
            super.unlock();
        }
    }

    /**
     * Unit of work run under the lock, with the proxy passed as its context.
     */
    interface CaptureStateCommand {
        void exec(CaptureStateContext ctx);
    }
}
