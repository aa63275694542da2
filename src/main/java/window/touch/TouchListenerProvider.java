/*
 * A per-window factory of TouchListeners; a null result adds no listener.
 */
package window.touch;

import android.view.Window;

public interface TouchListenerProvider {
    TouchListener createTouchListener(Window window);

    KeyEventListener getComponent();
}
