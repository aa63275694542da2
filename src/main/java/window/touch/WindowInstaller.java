/*
 * Replaces a window's callback with a TouchForwardingCallback that wraps the previous one, giving
 * each provider a chance to add a listener for that window.
 */
package window.touch;

import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to implement a callback chain.
 */
public class WindowInstaller {
    private final List providers;

    public WindowInstaller(List providers) {
        this.providers = providers;
    }

    public void installOn(Window window) {
        Window.Callback original = window.getCallback();
        // A window without a callback gets an EmptyWindowCallback, so the wrapper always has
        // something to delegate to.
        if (original == null) {
            original = new EmptyWindowCallback();
        }
        List touchListeners = new ArrayList<>();
        // Nothing in this method adds to this list, so it stays empty.
        List pendingEvents = new ArrayList<>();
        for (TouchListenerProvider provider : (List<TouchListenerProvider>) this.providers) {
            TouchListener touchListener = provider.createTouchListener(window);
            if (touchListener != null) {
                touchListeners.add(touchListener);
            }
            provider.getComponent();
        }
        // Each call wraps the window again; ActivityWindowTracker's identity-hash set is what
        // keeps a window from being wrapped twice.
        TouchForwardingCallback newCallback = new TouchForwardingCallback(original, new DispatchState(touchListeners, pendingEvents));
        window.setCallback(newCallback);
    }
}
