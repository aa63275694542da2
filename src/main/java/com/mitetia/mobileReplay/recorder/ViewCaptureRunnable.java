/*
 * Captures a single frame of a view into a preallocated bitmap, together with a device-orientation
 * event, and reports the outcome through Callback. run() first checks that the weakly held view
 * still exists and that cancel() hasn't been called. It then builds the orientation event and
 * collects masks before drawing. It delivers the bitmap only when the view, canvas and screen
 * shape agree and the masks collected after drawing match those from before. In every other case
 * it queues an abort. Each report is wrapped in a small SequentialAsyncTask subclass whose
 * doInBackground forwards exactly one Callback method. An OutOfMemoryError during capture is
 * reported as a captured view with a null bitmap and null masks.
 */
package com.mitetia.mobileReplay.recorder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.mitetia.mobileReplay.domain.DeviceRotationEventData;
import com.mitetia.mobileReplay.domain.SessionEvent;
import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;
import com.mitetia.sdk.common.threading.SequentialAsyncTask;
import com.mitetia.sdk.Logging;

import java.lang.ref.WeakReference;
import java.util.Date;

public class ViewCaptureRunnable implements Runnable {
    /**
     * Held weakly so a queued capture doesn't keep the view alive. If the view is collected, run
     * logs a warning and invokes no callback at all.
     */
    private WeakReference<View> weakView;
    /**
     * Drawing target; its size must equal the view's size, and it is handed to the callback as is.
     */
    private Bitmap bmp;
    private Callback callback;
    private final HierarchyWalker walker;

    protected String sessionGroupId;
    protected String sessionId;
    private ViewCaptureRunnableContext ctx;
    /**
     * Read once in run before drawing starts, so setting it after that point doesn't stop a
     * capture already under way.
     */
    private boolean cancelled = false;

    public ViewCaptureRunnable(final String sessionGroupId, final String sessionId, final View view, final Bitmap bmp, final HierarchyWalker walker, final Callback callback, final ViewCaptureRunnableContext ctx) {
        this.callback = callback;
        weakView = new WeakReference<View>(view);
        this.walker = walker;
        this.sessionGroupId = sessionGroupId;
        this.sessionId = sessionId;

        this.bmp = bmp;
        this.ctx = ctx;
    }

    @Override
    public void run() {
        // A single timestamp is shared by the bitmap, the orientation event and the out-of-memory
        // report.
        long timestamp = (new Date()).getTime();

        try {
            if (weakView.get() != null) {

                // the weak reference is still good
                if(!cancelled) {

                    View view = weakView.get();
                    Canvas bmpCanvas = new Canvas(bmp);
                    // The display x is passed as the top argument and the display y as the bottom
                    // argument of createOrientationEvent.
                    Point displayDims = ctx.getDisplayDimensions();
                    int deviceOrientation = ctx.getRotation();

                    SessionEvent orientationEvent = createOrientationEvent(
                            timestamp, displayDims.x, displayDims.y,
                            deviceOrientation);
                    // Derived from the window manager's display size, separately from
                    // ctx.getRotation; it is used only for the shape check.
                    int displayOrientation = getOrientationAccordingToScreenDimensions();

                    // This will return a non-transparent rectangle for each view that
                    // should be masked
                    MaskSet maskRects = walker.requestMasks(); // create the initial MaskSet
                    // Stays false when the shape check fails or the masks change during the draw,
                    // and either case leads to the single abort at the check below.
                    boolean captureSucceeded = false;

                    // Example: a 1080x1920 view and bitmap on a portrait screen pass. The same
                    // view with a 1920x1080 bitmap fails the size checks.
                    if (isCaptureAllowed(view, bmpCanvas, displayOrientation,
                            orientationEvent, maskRects)) {

                        view.draw(bmpCanvas); // draw the root view of the view

                        // recreate the set of masks (some may have become invalid during the draw operation)
                        MaskSet maskRectsAfterDraw = walker.requestMasks();

                        // if, after the draw procedure, the rects identified prior to the draw have not changed ->
                        // the capture was a success
                        // if not, then we drop this bitmap...
                        if(!maskRects.sameAs(maskRectsAfterDraw)) {
                            // The masks changed between before and after the draw, so the bitmap
                            // might not be properly masked...so we throw the whole thing away.
                        } else {

                            // submit the callback for completion
                            OnViewCapturedTask onViewCapturedTask = new OnViewCapturedTask(
                                    sessionGroupId,
                                    sessionId,
                                    bmp, timestamp,
                                    callback, maskRects);
                            // The view-captured and orientation tasks carry the same session ids,
                            // and the frame and its rotation share one timestamp.
                            onViewCapturedTask.execute();

                            OnOrientationCapturedTask onOrientationCapturedTask = new OnOrientationCapturedTask(
                                    sessionGroupId,
                                    sessionId,
                                    callback,
                                    orientationEvent);
                            onOrientationCapturedTask.execute();

                            captureSucceeded = true;

                        }
                    }
                    // One abort is queued whether the shape check failed or the masks changed.
                    if(!captureSucceeded) {
                        OnCaptureAbortedTask onCaptureAbortedTask = new OnCaptureAbortedTask(callback);
                        onCaptureAbortedTask.execute();
                    }
                } else {
                    // A cancelled capture is aborted without drawing anything.
                    OnCaptureAbortedTask onCaptureAbortedTask = new OnCaptureAbortedTask(callback);
                    onCaptureAbortedTask.execute();
                }
            } else {
                // No callback is sent here, so nothing reports this capture as finished or
                // aborted.
                Logging.foreSeeLog(Logging.LogLevel.WARN, "FORESEE_CAPTURE", "ViewCaptureRunnable - weak reference GC'd");
            }
        } catch (OutOfMemoryError e) {

            Logging.alwaysLog(Logging.LogLevel.ERROR, "FORESEE_CAPTURE", "ViewCaptureRunnable - out of memory error");

            // pass along a null bmp, which should prompt the session to do what it needs to do
            // with the session memory
            OnViewCapturedTask onViewCapturedTask = new OnViewCapturedTask(
                    sessionGroupId,
                    sessionId,
                    null, timestamp,
                    callback, null);
            // Masks are null too, so Callback.onViewCaptured must handle both a null bitmap and
            // null masks.
            onViewCapturedTask.execute();

        }
    }

    /**
     * Compares the view size with the canvas size and the screen orientation with the bitmap's
     * shape; orientationEvent and maskRects play no part in the result.
     */
    private boolean isCaptureAllowed(final View view, final Canvas bmpCanvas, final int displayOrientation, final SessionEvent orientationEvent, final MaskSet maskRects) {
        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();
        int canvasHeight = bmpCanvas.getHeight();
        int canvasWidth = bmpCanvas.getWidth();

        // the capture is only allowed when the view matches the canvas and the screen
        // orientation matches the shape of the bitmap
        boolean isCaptureAllowed = (viewHeight == canvasHeight)
                && (viewWidth == canvasWidth)
                && doesOrientationMatchBitmap(displayOrientation, bmp.getWidth(), bmp.getHeight());

        return isCaptureAllowed;
    }

    /*
       Returns the orientation implied by the current screen dimensions, or 0 if the view is gone.
     */
    private int getOrientationAccordingToScreenDimensions() {
        // If the view is gone, 0 is returned, which doesOrientationMatchBitmap never accepts, so
        // the capture is refused.
        int screenOrientation = 0; // UNKNOWN
        if (weakView.get() != null) {
            WindowManager windowManager = (WindowManager) weakView.get().getContext().getSystemService(Context.WINDOW_SERVICE);
            int width;
            int height;
            // Display.getSize exists from API 13; older devices use the separate width and height
            // getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point displaySize = new Point();
                windowManager.getDefaultDisplay().getSize(displaySize);
                width = displaySize.x;
                height = displaySize.y;
            } else {
                width = windowManager.getDefaultDisplay().getWidth();
                height = windowManager.getDefaultDisplay().getHeight();
            }
            // Width equal to height counts as portrait, for example on a 1000x1000 display.
            if (width > height)
                screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
            else
                screenOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
        return screenOrientation;
    }

    /**
     * Strict comparisons mean a square bitmap never matches, in either orientation.
     */
    private boolean doesOrientationMatchBitmap(int screenOrientation, int bitmapWidth, int bitmapHeight) {
        return (screenOrientation == Configuration.ORIENTATION_PORTRAIT && bitmapWidth < bitmapHeight)
                || (screenOrientation == Configuration.ORIENTATION_LANDSCAPE && bitmapHeight < bitmapWidth);
    }

    /**
     * Maps Surface rotation constants to rotation types; any other value keeps the PORTRAIT
     * default. The constructor receives bottom first and top last.
     */
    private static SessionEvent createOrientationEvent(long timestamp, int top,
                                                       int bottom, int orientation) {
        SessionEvent orientationEvent;
        DeviceRotationEventData.RotationType rotationType = DeviceRotationEventData.RotationType.PORTRAIT;
        switch (orientation) {
            case Surface.ROTATION_0:
                rotationType = DeviceRotationEventData.RotationType.PORTRAIT;
                break;
            case Surface.ROTATION_90:
                rotationType = DeviceRotationEventData.RotationType.RIGHT;
                break;
            case Surface.ROTATION_180:
                rotationType = DeviceRotationEventData.RotationType.DOWN;
                break;
            case Surface.ROTATION_270:
                rotationType = DeviceRotationEventData.RotationType.LEFT;
                break;
        }
        DeviceRotationEventData drEvent = new DeviceRotationEventData(
                bottom, rotationType, top);
        orientationEvent = new SessionEvent<DeviceRotationEventData>(drEvent,
                timestamp);

        return orientationEvent;
    }

    /**
     * Only sets the flag; run checks it once, before drawing.
     */
    public void cancel() {
        this.cancelled = true;
    }

    /**
     * Executing the task runs doInBackground, which calls onCaptureAborted on the callback.
     */
    public static class OnCaptureAbortedTask extends SequentialAsyncTask<Void> {
        private Callback callback;
        public OnCaptureAbortedTask(final Callback callback) {
            this.callback = callback;
        }

        @Override
        protected void doInBackground(Void... voids) {
            callback.onCaptureAborted();
        }
    }

    /**
     * Forwards the captured bitmap, timestamp and masks; after an OutOfMemoryError both the bitmap
     * and the masks are null.
     */
    public static class OnViewCapturedTask extends SequentialAsyncTask<Void> {
        private Callback callback;
        private final Bitmap bmp;
        private String sessionGroupId;
        private String sessionId;
        private long timestamp;
        private MaskSet masks = null;

        public OnViewCapturedTask(final String sessionGroupId, final String sessionId, final Bitmap inputBitmap, final long timestamp, final Callback inputCallback, final MaskSet masks) {
            super();
            this.sessionGroupId = sessionGroupId;
            this.sessionId = sessionId;
            this.callback = inputCallback;
            this.bmp = inputBitmap;
            this.timestamp = timestamp;
            this.masks = masks;
        }

        @Override
        protected void doInBackground(Void... integers) {
            callback.onViewCaptured(sessionGroupId, sessionId, bmp, timestamp, masks);
        }

    }

    /**
     * Forwards the orientation event built in run, which carries the same timestamp as its frame.
     */
    public static class OnOrientationCapturedTask extends SequentialAsyncTask<Void> {
        private Callback callback;
        private String sessionGroupId;
        private String sessionId;
        private SessionEvent<DeviceRotationEventData> orientationEvent;

        public OnOrientationCapturedTask(final String sessionGroupId, final String sessionId, Callback callback, SessionEvent<DeviceRotationEventData> orientationEvent) {
            this.callback = callback;
            this.sessionGroupId = sessionGroupId;
            this.sessionId = sessionId;
            this.orientationEvent = orientationEvent;
        }

        @Override
        protected void doInBackground(Void... voids) {
            callback.onOrientationCaptured(sessionGroupId, sessionId, orientationEvent);
        }
    }

    /**
     * Supplies the display dimensions and the Surface rotation constant used for the orientation
     * event.
     */
    public interface ViewCaptureRunnableContext {
        Point getDisplayDimensions();
        int getRotation();
    }

    /**
     * Receiver of the results; for each run it gets either onViewCaptured plus
     * onOrientationCaptured, onCaptureAborted, a null-bitmap onViewCaptured, or nothing when the
     * view was collected.
     */
    public interface Callback {
        void onViewCaptured(final String sessionGroupId, final String sessionId, Bitmap bmp, final long createdAtMsec, final MaskSet maskRects);
        void onOrientationCaptured(final String sessionGroupId, final String sessionId, SessionEvent<DeviceRotationEventData> orientationEvent);
        void onCaptureAborted();
    }
}
