/*
 * Walks a view hierarchy from a root view, attaching touch, text-change and number-picker scroll
 * listeners and handing every view to a masking policy. It then turns the rectangles the policy
 * collected into mask sets. A state object decides what requestWalk and requestMasks do. A walk
 * moves the state to Walking and then Ready, number-picker scrolling moves it to Resting, and once
 * scrolling stops a delayed task sets Pending and requests a new walk on the main thread. Each
 * attached listener records an undo task, and per-kind sets stop a view from being attached twice.
 * cleanUp runs the undo tasks, clears the sets and the policy, cancels the delayed task and drops
 * the root.
 */
package com.mitetia.mobileReplay.recorder.hierarchyWalker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.mitetia.mobileReplay.annotations.CustomView;
import com.mitetia.mobileReplay.annotations.IgnoreTouches;
import com.mitetia.mobileReplay.interfaceActivity.InterfaceActivityHandler;
import com.mitetia.mobileReplay.recorder.MaskSet;
import com.mitetia.mobileReplay.recorder.MaskingPolicy;
import com.mitetia.mobileReplay.recorder.WebViewMask;
import com.mitetia.mobileReplay.touchTracking.TouchHandler;
import com.mitetia.sdk.Logging;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HierarchyWalker {

    public static final int MASK_PADDING = 3;

    /**
     * Milliseconds to wait after a number picker stops scrolling before a new walk is requested.
     */
    private static final int STATE_CHANGE_DELAY = 250;

    /**
     * Used only to wait out the delay; the real work is posted back to the main looper.
     */
    private final ScheduledExecutorService scheduledExecutorService;
    private CalendarView.OnDateChangeListener onDateChangedListener;
    private NumberPicker.OnScrollListener onNumberPickScrollListener;
    private TimePicker.OnTimeChangedListener onTimeChangedListener;
    private View rootView;
    private TouchHandler touchHandler;
    private InterfaceActivityHandler activityHandler;
    private AbstractHierarchyWalkerState state;
    private MaskingPolicy maskingPolicy;
    /**
     * One undo task for each listener attached; cleanUp runs them in the order they were added.
     */
    private List<Runnable> cleanUpTasks = new ArrayList<>();
    private Set<Object> attachedViews = new HashSet<Object>();
    private Set<Object> attachedScrollViews = new HashSet<Object>();
    /**
     * Holds both TimePickers and DatePickers, since listenToChangesOnNumberPicker adds both kinds
     * here.
     */
    private Set<Object> attachedTimePickers = new HashSet<Object>();
    private Set<Object> attachedDatePickers = new HashSet<Object>();
    private Set<Object> attachedGalleries = new HashSet<Object>();
    private Set<Object> attachedTextViews = new HashSet<Object>();
    /**
     * The most recently scheduled state change; it is cancelled when scrolling resumes and in
     * cleanUp.
     */
    private ScheduledFuture<?> futureState;

    private Paint dummyPaint;

    /**
     * Time in milliseconds of the last masked touch logged for a text change.
     */
    private long textChangeTimeStamp = 0;

    public HierarchyWalker(View rootView, TouchHandler touchHandler, InterfaceActivityHandler activityHandler, MaskingPolicy maskingPolicy) {
        this.rootView = rootView;
        this.touchHandler = touchHandler;
        this.activityHandler = activityHandler;
        this.maskingPolicy = maskingPolicy;
        this.maskingPolicy.setMaskPadding(MASK_PADDING);
        dummyPaint = new Paint();
        // Starts in the same pending state that scheduleStateChange sets before it requests a
        // walk.
        setState(new WalkerPending());
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    }

    public void setRootView(View view) {
        rootView = view;
    }

    public void fragmentViewCreated(View view) {
    }

    public boolean requestWalk() {
        return state.requestWalk(this);
    }

    /**
     * The state is switched to Walking before traversal, so the delayed task skips its walk while
     * this one runs.
     */
    void walk() {
        setState(new WalkerWalking());
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_WALKER", "Started walking from " + rootView);
        // rootView has the static type View, so this calls walk(View), which handles the root
        // itself before recursing into its children.
        walk(rootView);
        setState(new WalkerReady());
        Logging.log(Logging.LogLevel.DEBUG, "FORESEE_WALKER", "Finished walking from " + rootView);
    }

    /**
     * Visits only the children; walk(View) has already handled the group itself.
     */
    private void walk(ViewGroup rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            final View currView = rootView.getChildAt(i);
            walk(currView);
        }
    }

    public void setState(AbstractHierarchyWalkerState state) {
        // A new state of the same class is ignored and the existing instance is kept; for example,
        // Ready replaced by a new Ready leaves the first one in place.
        if (this.state == null || state.getClass() != this.state.getClass()) {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_EXP_DEBUG",
                    String.format("Walker changing from %s to %s",
                            this.state != null? this.state.getClass() : "null",
                            state.getClass()));
            this.state = state;
        }
    }

    private NumberPicker.OnScrollListener getNumberPickerScrollListener() {
        if (onNumberPickScrollListener == null) {
            onNumberPickScrollListener = new NumberPicker.OnScrollListener() {

                @Override
                public void onScrollStateChange(NumberPicker view, int scrollState) {
                    // A non-zero state means scrolling is in progress (0 is idle), so any pending
                    // walk is cancelled and the walker rests until scrolling stops.
                    if (scrollState != 0) {
                        if (futureState != null) {
                            futureState.cancel(true);
                        }
                        setState(new WalkerResting());
                        activityHandler.onScroll();
                    } else {
                        scheduleStateChange();
                    }
                }

            };
        }
        return onNumberPickScrollListener;
    }

    private void scheduleStateChange() {
        // Runs on the executor thread after STATE_CHANGE_DELAY ms and then hops to the main
        // thread, where the views and the state are used.
        futureState = scheduledExecutorService.schedule(new Runnable() {

            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Skipped if a walk is already pending or running. Otherwise requestWalk
                        // walks on the main thread, because the state is pending.
                        if (!(state instanceof WalkerPending) && !(state instanceof WalkerWalking)) {
                            setState(new WalkerPending());
                            requestWalk();
                        }
                    }
                });
            }

        }, STATE_CHANGE_DELAY, TimeUnit.MILLISECONDS);
    }

    private boolean shouldListenToTouchesOnView(final View currView) {
        boolean taggedToIgnore = currView.getClass().isAnnotationPresent(IgnoreTouches.class);
        boolean viewHasFlagsThatIndicateInteractivity = (currView.isClickable() ||
                currView.isLongClickable() ||
                currView.isFocusable() ||
                currView.isFocusableInTouchMode());
        
        // Example: a clickable view gets the listener unless its class carries IgnoreTouches; a
        // view with none of the four flags never gets it.
        return viewHasFlagsThatIndicateInteractivity && !taggedToIgnore;
    }

    private String getViewInfo(View view) {
        // The hash code is printed in hex so log lines can tell instances of the same class apart.
        return view == null ? "[NULL]" : String.format("%s [0x%x]", view.getClass(), view.hashCode());
    }

    private void walk(final View currView) {
        if(currView == null) {
            return;
        } else {
            Logging.log(Logging.LogLevel.DEBUG, "FORESEE_EXP_DEBUG", String.format("Walking: %s (Parent: %s)", getViewInfo(currView), currView.getParent() instanceof View ? getViewInfo((View) currView.getParent()) : "Not a View"));
        }
        if (shouldListenToTouchesOnView(currView)) {
            listenToTouchesOnView(currView);
        }
        if(currView instanceof TimePicker || currView instanceof DatePicker) {
            listenToChangesOnNumberPicker((ViewGroup) currView);
        }
        if (currView instanceof EditText) {
            listenToTextChange((EditText) currView);
        }


        // Composite controls are not descended into: picker children are reached by their own
        // listener search, and a WebView's children are skipped. The control itself still goes to
        // the masking policy.
        if (currView instanceof ViewGroup && !isCompositeControl(currView)) {
            ViewGroup viewGroup = (ViewGroup) currView;
            walk(viewGroup);
        }

        // This listener is recorded in cleanUpTasks, so cleanUp detaches it.
        if(currView.getClass().isAnnotationPresent(CustomView.class)) {
            // A CustomView class gets touches even without interactive flags; the attachedViews
            // check prevents a second attachment.
            listenToTouchesOnView(currView);
        }

        // Inspect the current view for masking
        maskingPolicy.inspectView(currView);
        
    }

    private boolean isCompositeControl(View currView) {
        return (currView instanceof TimePicker) || (currView instanceof DatePicker) || (currView instanceof WebView);
    }

    private void listenToTouchesOnView(final View currView) {
        // Listeners are attached once per view instance, even across repeated walks.
        if (!attachedViews.contains(currView)) {
            currView.setOnTouchListener(touchHandler);
            attachedViews.add(currView);
            cleanUpTasks.add(new Runnable() {
                @Override
                public void run() {
                    currView.setOnTouchListener(null);
                }
            });
        }
    }

    private void listenToChangesOnNumberPicker(final ViewGroup currView) {
        if (!attachedTimePickers.contains(currView)) {
            // Every picker shares one lazily created listener instance.
            attachScrollListenersToNumberPickers(currView, getNumberPickerScrollListener());
            attachedTimePickers.add(currView);
            cleanUpTasks.add(new Runnable() {
                @Override
                public void run() {
                    // The undo clears the listener on whatever NumberPickers the control contains
                    // when cleanUp runs.
                    attachScrollListenersToNumberPickers(currView, null);
                }
            });

        }
    }

    private void listenToScrollsOnView(final AbsListView currView) {
        if (!attachedScrollViews.contains(currView)) {
            // The activity handler itself serves as the scroll listener.
            currView.setOnScrollListener(activityHandler);
            attachedScrollViews.add(currView);
            cleanUpTasks.add(new Runnable() {
                @Override
                public void run() {
                    currView.setOnScrollListener(null);
                }
            });
        }
    }

    private void listenToTextChange(final EditText currView) {
        // Set.add returns false when the view is already present, so the check and the insert
        // happen in one step.
        if (!attachedTextViews.add(currView)) {
            return;
        }
        final TextWatcher changeListener = new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                long currentTimeStamp = (new Date()).getTime();
                // Throttles logging to gaps of more than 5 ms: changes at 100, 103 and 107 log at
                // 100 and 107, since 3 is not more than 5 but 7 is. onKeyPress still fires for
                // every change.
                if (currentTimeStamp - textChangeTimeStamp > 5) {
                    textChangeTimeStamp = currentTimeStamp;
                    touchHandler.logMaskedTouch();
                }
                activityHandler.onKeyPress();
            }

            public void afterTextChanged(Editable editable) {
            }

        };
        currView.addTextChangedListener(changeListener);

        cleanUpTasks.add(new Runnable() {
            @Override
            public void run() {
                currView.removeTextChangedListener(changeListener);
            }
        });

    }


    /**
     * Synchronized on the walker, as getMasks is, and the current state decides what to return.
     */
    public final synchronized MaskSet requestMasks() {
        return state.requestMasks(this);
    }

    final synchronized MaskSet getMasks() {

        ArrayList<Rect> sensitiveRectList = maskingPolicy.getNativeMaskRects(dummyPaint);
        ArrayList<Rect> webSensitiveRectCollection = maskingPolicy.getWebMaskRects(dummyPaint);
        Rect[] sensitiveRectArray = new Rect[sensitiveRectList.size()];
        sensitiveRectArray = sensitiveRectList.toArray(sensitiveRectArray);
        Rect[] webRectArray = new Rect[webSensitiveRectCollection.size()];
        webRectArray = webSensitiveRectCollection.toArray(webRectArray);

        Logging.foreSeeLog(Logging.LogLevel.INFO, "FORESEE_WALKER", String.format("Got %d native masks and %d  Masks", sensitiveRectArray.length, webRectArray.length));

        // Native rectangles go in the first slot and web rectangles in the second.
        MaskSet maskSet = new MaskSet(sensitiveRectArray, webRectArray, (new Date()).getTime());
        return maskSet;
    }

    MaskSet getSkipMasks() {
        Rect rect = WebViewMask.SKIP_MASK;
        Rect[] sensitiveRectArray = new Rect[] { rect  };
        // The same one-element array fills both slots, marking native and web masks as skipped.
        MaskSet maskSet = new MaskSet(sensitiveRectArray, sensitiveRectArray, (new Date()).getTime());
        return maskSet;
    }

    public void applyRects(Canvas canvas, Rect[] rectArray, Paint paint) {
        applyRects(canvas, rectArray, paint, 1);
    }

    /**
     * Rectangles are scaled in place and each edge is truncated. Scale 1.5 turns (3,3,7,7) into
     * (4,4,10,10), and the caller's Rect objects keep the new values.
     */
    public void applyRects(Canvas canvas, Rect[] rectArray, Paint paint, float scale) {
        for (Rect rect : rectArray) {
            if (rect != null) {
                if (scale != 1.) {
                    rect.top = (int)(rect.top * scale);
                    rect.left = (int)(rect.left * scale);
                    rect.right = (int)(rect.right * scale);
                    rect.bottom = (int)(rect.bottom * scale);
                }
                canvas.drawRect(rect, paint);
            }
        }
    }

    public void cleanUp() {

        Logging.foreSeeLog(Logging.LogLevel.DEBUG, "FORESEE_WALKER", String.format("Executing %d cleanup tasks", cleanUpTasks.size()));

        // The undo tasks run before the tracking sets are cleared, so every attached listener is
        // detached.
        for (Runnable task : cleanUpTasks) {
            task.run();
        }

        cleanUpTasks.clear();
        maskingPolicy.clear();
        attachedViews.clear();
        attachedScrollViews.clear();
        attachedTimePickers.clear();
        attachedGalleries.clear();
        attachedDatePickers.clear();
        attachedTextViews.clear();
        if (futureState != null) {
            futureState.cancel(true);
        }
        // After this a walk does nothing until setRootView is called, because walk(View) returns
        // at once on null.
        rootView = null;
    }

    private void attachScrollListenersToNumberPickers(ViewGroup viewGroup, NumberPicker.OnScrollListener scrollListener) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View currChild = viewGroup.getChildAt(i);
            // Descent stops at a NumberPicker, so pickers nested inside another NumberPicker are
            // left untouched.
            if (currChild != null && currChild instanceof NumberPicker) {
                ((NumberPicker) currChild).setOnScrollListener(scrollListener);
                continue;
            }
            if (currChild instanceof ViewGroup) {
                ViewGroup currGroup = (ViewGroup) currChild;
                attachScrollListenersToNumberPickers(currGroup, scrollListener);
            }
        }
    }
}
