/*
 * Receives each MotionEvent that a TouchForwardingCallback dispatches, before the window's own
 * callback.
 */
package window.touch;

import android.view.MotionEvent;

public interface TouchListener {
    void onTouch(MotionEvent motionEvent);
}
