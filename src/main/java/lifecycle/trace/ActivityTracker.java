/*
 * Lifecycle callbacks that turn each activity into a ComponentIdentity and report it to the
 * handler. Create, start and resume send a typed event, while resume, stop and destroy call
 * updateState. Pause and save-instance-state do nothing. A new identity is built on every
 * callback, but identities compare by class name and identity hash, so all those built for one
 * activity instance stay equal.
 */
package lifecycle.trace;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dynatrace.android.lifecycle.event.ActivityEventType;

import tracking.ActivityEventHandler;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

  private final ActivityEventHandler tracker;
  private final ComponentIdentifier identifier;

  public ActivityTracker (
      ActivityEventHandler tracker,
      ComponentIdentifier identifier) {
    this.tracker = tracker;
    this.identifier = identifier;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    tracker.handleEvent (identifier.identify (activity), ActivityEventType.ON_CREATE);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    tracker.updateState (identifier.identify (activity));
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
    tracker.handleEvent (identifier.identify (activity), ActivityEventType.ON_RESUME);
    // Runs after the ON_RESUME event, so the handler sees the event before the state update.
    tracker.updateState (identifier.identify (activity));
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
    tracker.handleEvent (identifier.identify (activity), ActivityEventType.ON_START);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    tracker.updateState (identifier.identify (activity));
  }
}
