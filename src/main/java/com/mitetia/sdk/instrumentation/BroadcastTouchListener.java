/*
 * Fans a view's touch events out to several listeners held as weak references; both delivery and
 * removal prune references whose listener has been collected.
 */
package com.mitetia.sdk.instrumentation;

import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes each touch on to every attached listener. Listeners are held weakly; collected ones are
 * dropped. It never consumes the touch.
 */
public class BroadcastTouchListener implements View.OnTouchListener {

    /**
     * Copy-on-write lets both loops below remove entries while iterating, because each loop walks
     * a snapshot taken when it began.
     */
    private final List<WeakReference<View.OnTouchListener>> listeners = new CopyOnWriteArrayList<>();

    public void addOnTouchListener(WeakReference<View.OnTouchListener> listener) {
        listeners.add(listener);
    }

    public void removeOnTouchListener(View.OnTouchListener listener) {
        for (WeakReference<View.OnTouchListener> ref : listeners) {
            View.OnTouchListener current = ref.get();
            // Cleared references are pruned here too, and a listener added more than once loses
            // every entry.
            if (current == null || current == listener) {
                listeners.remove(ref);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        for (WeakReference<View.OnTouchListener> ref : listeners) {
            View.OnTouchListener current = ref.get();
            if (current == null) {
                listeners.remove(ref);
            } else {
                current.onTouch(view, event);
            }
        }
        // Returning false lets the view go on handling the event itself.
        return false;
    }
}
