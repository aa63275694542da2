/*
 * Owns at most one ActivityWindowTracker at a time. register builds one around the providers,
 * hooks the given activity's window at once, and subscribes the tracker to the application's
 * lifecycle events; unregister removes the tracker and drops it.
 */
package window.touch;

import android.app.Activity;
import android.app.Application;

import java.util.List;

public class ActivityTrackerController {
    private ActivityWindowTracker tracker;
    public void register(Application application, Activity activity, List providers) {
        // With no providers nothing is created, so a later unregister does nothing.
        if (!providers.isEmpty()) {
            this.tracker = ActivityWindowTracker.create(new WindowInstaller(providers), activity);
            application.registerActivityLifecycleCallbacks(this.tracker);
        }
    }

    public void unregister(Application application) {
        ActivityWindowTracker current = this.tracker;
        if (current != null) {
            application.unregisterActivityLifecycleCallbacks(current);
            // Clearing the field makes a second unregister a no-op.
            this.tracker = null;
        }
    }
}
