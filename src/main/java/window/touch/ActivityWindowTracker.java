/*
 * Installs the touch-forwarding window callback on each activity's window once per activity
 * instance, recording installed instances by identity hash. It is created with an optional current
 * activity, which is hooked immediately, and then receives lifecycle events. A resume installs the
 * callback if it is not already there, and a destroy forgets the instance.
 */
package window.touch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class ActivityWindowTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Identity hashes of activities whose window already has the callback, stored as boxed
     * Integers.
     */
    private final Set attachedWindows = new HashSet<>();
    private final WindowInstaller windowCallbacks;

    private ActivityWindowTracker(WindowInstaller windowInstaller) {
        this.windowCallbacks = windowInstaller;
    }

    private int identityHashOf(Activity activity) {
        return System.identityHashCode(activity);
    }

    private void attachCallback(Activity activity) {
        int identityHash = this.identityHashOf(activity);
        // The check keeps a window from being wrapped twice, which would nest two forwarding
        // callbacks and run a second set of listeners on every touch.
        if (!this.attachedWindows.contains(identityHash)) {
            this.windowCallbacks.installOn(activity.getWindow());
            this.attachedWindows.add(identityHash);
        }
    }

    /**
     * Hooking a non-null activity here covers one that is already resumed when the tracker is
     * registered, since its resume event has already passed.
     */
    public static ActivityWindowTracker create(WindowInstaller windowInstaller, Activity activity) {
        ActivityWindowTracker tracker = new ActivityWindowTracker(windowInstaller);
        if (activity != null) {
            tracker.attachCallback(activity);
        }
        return tracker;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on every resume; after the first, the set check makes it a no-op for the same
        // instance.
        this.attachCallback(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        // Forgetting the hash lets a later activity that receives the same identity hash be
        // installed; otherwise its window would be skipped.
        this.attachedWindows.remove(identityHashOf(activity));
    }
}
