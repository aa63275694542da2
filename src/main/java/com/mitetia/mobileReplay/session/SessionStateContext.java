package com.mitetia.mobileReplay.session;

import android.app.Activity;

/**
 * What a ReplaySessionState may do to the session it belongs to: switch the state, begin, end or
 * abort the session, and attach or detach the recorder to an activity.
 */
public interface SessionStateContext {

  void setState(ReplaySessionState state);

  /** Returns false when the session could not begin (for example no storage left). */
  boolean beginSession();

  void endSession();

  void abortSession();

  void deleteAllSessionData();

  void attach(Activity activity);

  void detach(Activity activity);

  /** True when the activity is the one that was paused when the session was paused. */
  boolean isPausedActivity(Activity activity);

  void registerStorageReceiver();

  void unregisterStorageReceiver();

  void onDeactivateRecording();
}
