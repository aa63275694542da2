package tracking;

import com.dynatrace.android.lifecycle.event.ActivityEventType;

import lifecycle.trace.ComponentIdentity;

/**
 * Receives the lifecycle of tracked activities from lifecycle.trace.ActivityTracker: an event for
 * created, started and resumed, and a state refresh for resumed, stopped and destroyed.
 */
public interface ActivityEventHandler {
  void handleEvent(ComponentIdentity identity, ActivityEventType eventType);

  void updateState(ComponentIdentity identity);
}
