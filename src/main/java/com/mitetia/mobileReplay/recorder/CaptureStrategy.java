/*
 * Base for strategies that decide when the view hierarchy is walked for capture. A global layout
 * listener is registered on the root view, so each layout pass asks the shared HierarchyWalker for
 * a walk. Subclasses supply starting and stopping, interaction tracking and the shouldRecord gate.
 * setRootView must run before layout passes can trigger walks. detach unregisters the listener,
 * cleans up the walker and drops every reference, so the instance is done after it.
 */
package com.mitetia.mobileReplay.recorder;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import com.mitetia.mobileReplay.recorder.hierarchyWalker.HierarchyWalker;

abstract class CaptureStrategy {
    protected View rootView;
    protected CaptureStrategyContext context;
    protected HierarchyWalker walker;
    protected InteractionDelayTracker scrollDelayTracker;
    protected long scrollInterfaceInactivityPeriod;
    /**
     * Held in a field so that the very same listener instance can later be removed from the
     * observer; removal matches by instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            onLayoutChange();
        }
    };

    protected CaptureStrategy(CaptureStrategyContext context, HierarchyWalker walker, InteractionDelayTracker scrollDelayTracker) {
        this.context = context;
        this.walker = walker;
        this.scrollDelayTracker = scrollDelayTracker;
    }
    /**
     * Start capturing interactions.
     */
    abstract void startCapture();
    /**
     * Set a flag indicating we are currently interacting (so we can pause interaction)
     */
    abstract void onInterfaceActivity();
    /**
     * Indicates whether sufficient time has passed since interacting with the interface to re-enable
     * hierarchy walking.
     */
    abstract boolean shouldRecord();
    /**
     * Called on a global layout change; requests a hierarchy walk.
     */
    void onLayoutChange() {
        walker.requestWalk();
    }
    /**
     * Stop capturing interactions.
     */
    abstract void stopCapture();
    /**
     * Called when detaching
     */
    abstract void onDetach();

    void detach() {
        onDetach();
        if (rootView != null && rootView.getViewTreeObserver() != null) {
            // Before API 16 (JELLY_BEAN) the removal method is only available as
            // removeGlobalOnLayoutListener; later levels use removeOnGlobalLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        layoutListener = null;
        walker.cleanUp();
        walker = null;
        rootView = null;
    }

    void setRootView(View v) {
        // Unregisters from the previous root first so that a replaced root stops triggering walks;
        // v is dereferenced below, so it must be non-null.
        if (this.rootView != null){
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }
        this.rootView = v;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        walker.setRootView(v);
    }

    /**
     * Always reports true once the walk has been requested.
     */
    boolean requestWalk(){
        this.walker.requestWalk();
        return true;
    }

    public void setWalker(HierarchyWalker walker) {
        this.walker = walker;
    }

    public HierarchyWalker getWalker() {
        return walker;
    }
}
