/*
 * Turns activity start and stop callbacks into app-level "event:launch" and "event:stop" events. A
 * counter tracks how many activities are started. The first start publishes a launch, and when the
 * count falls to zero a stop is scheduled 500 ms later. A start inside that window cancels the
 * pending stop and suppresses the launch, so switching between activities publishes neither. Each
 * event goes to the default tracker, with application name and version as extra fields.
 */
package com.zenrirel.serverdirect.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenrirel.serverdirect.impl.SystemInformation;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

class ZenriRelLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final AtomicInteger launched = new AtomicInteger(0);
    private Timer activityTimer = new Timer();
    private TimerTask stopTask;
    private SystemInformation information;

    public ZenriRelLifecycleCallbacks(SystemInformation information) {
        this.information = information;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    private void publish(Context current, String event) {
        ZenriRel bt = ZenriRel.getInstance(current);
        Tracker tracker = bt.getDefaultTracker();
        // No tracker has been created yet, so there is nowhere to publish
        if (tracker == null) {
            return;
        }
        tracker.publish(
                event,
                StandardField.ApplicationName.getName(),
                information.get(StandardField.ApplicationName),
                StandardField.ApplicationVersion.getName(),
                information.get(StandardField.ApplicationVersion));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean fire = true;
        if (stopTask != null) {
            // cancel returns true only if the stop task had not run yet. A quick return is then
            // not treated as a new launch, while a return after the stop fired is.
            fire = !stopTask.cancel();
        }
        // getAndIncrement is evaluated before fire, so the count rises even when the launch is
        // suppressed. Only the move from 0 to 1 can publish.
        if (launched.getAndIncrement() == 0 && fire) {
            publish(activity, "event:launch");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(final Activity activity) {
        if (launched.decrementAndGet() <= 0) {
            // Clamps the count back to zero so that extra stop callbacks cannot leave it negative.
            launched.set(0); // in case we're a bit off
            stopTask = new TimerTask() {
                @Override
                public void run() {
                    publish(activity, "event:stop");
                }
            };
            // The stop publish runs on the Timer's background thread, not on the thread that
            // delivered the callback.
            activityTimer.schedule(stopTask, 500);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
