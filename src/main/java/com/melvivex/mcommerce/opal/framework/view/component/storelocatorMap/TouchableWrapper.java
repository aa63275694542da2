/*
 * Wraps its child views and reports the coordinates of each touch release to every registered map
 * listener, then lets the frame dispatch the event as usual.
 */
package com.melvivex.mcommerce.opal.framework.view.component.storelocatorMap;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.melvivex.mcommerce.opal.framework.listener.MapTouchListener;

import java.util.Vector;

public class TouchableWrapper extends FrameLayout {

    /**
     * Holds each listener added through setOnMapTouchListener. Duplicates are kept, so a listener
     * added twice is notified twice per release.
     */
    private Vector<MapTouchListener> mapTouchListeners;


    public TouchableWrapper(Context context) {
        super(context);
        mapTouchListeners = new Vector<>();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Notify listeners where the touch was released
                for (MapTouchListener mapTouchListener : mapTouchListeners) {
                    mapTouchListener.onMapTouchUpEvent(ev.getX(), ev.getY());
                }
                break;
            default:
                break;
        }
        // Runs after the listeners are notified, so they see the release before any child does.
        // The frame's result is returned unchanged.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        return dispatchTouchEvent;
    }

    public void setOnMapTouchListener(MapTouchListener listener) {
        mapTouchListeners.add(listener);
    }
}
