/*
 * Holds the two lists that a TouchForwardingCallback reads on each event, wrapped as unmodifiable
 * views.
 */
package window.touch;

import java.util.Collections;
import java.util.List;

/** a wrapper for immutable lists of listeners */
public class DispatchState {
    private final List touchListeners;
    private final List pendingEvents;
    public DispatchState(List touchListeners, List pendingEvents) {
        // These are views, not copies, so later changes made through the original list references
        // still show through.
        this.touchListeners = Collections.unmodifiableList(touchListeners);
        this.pendingEvents = Collections.unmodifiableList(pendingEvents);
    }

    public List getPendingEvents() {
        return pendingEvents;
    }

    public List getTouchListeners() {
        return touchListeners;
    }
}
