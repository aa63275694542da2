/*
 * Holds a session until the version blacklist check returns, remembering the most recently resumed
 * activity in the meantime. A blacklisted version stops recording. Otherwise the session begins:
 * on success it goes to recording with the remembered activity, or to SessionStarted if none was
 * seen, and on failure it becomes disabled. An unreachable blacklist suspends the session.
 */
package com.mitetia.mobileReplay.session;

import android.app.Activity;

import com.mitetia.sdk.Logging;

public class SessionAwaitingBlacklistCheck extends AbstractReplaySessionState {

  protected Activity activity;

  @Override
  public void onBlacklistReturned(SessionStateContext context, boolean toConfirm) {
    // A true value means the current version is blacklisted, so no session is started at all.
    if (toConfirm) {
      Logging.log(Logging.LogLevel.INFO, "FORESEE_BLACKLIST", "Current version is in version blacklist: session cancelled");
      context.setState(new SessionBlacklisted());
      context.onDeactivateRecording();
    }
    else {
      Logging.log(Logging.LogLevel.INFO, "FORESEE_BLACKLIST", "Current version is not in version blacklist: proceeding with storage check");

      // beginSession() returning false sends the session to SessionDisabled through
      // onBeginSessionFailure.
      if(context.beginSession()) {
        onBeginSessionSuccess(context);
      }
      else {
        onBeginSessionFailure(context);
      }
    }
  }

  protected void onBeginSessionFailure(SessionStateContext context) {
    context.setState(new SessionDisabled());
  }

  protected void onBeginSessionSuccess(SessionStateContext context) {
    // If no activity resumed while the check was pending, there is nothing to attach yet, so the
    // session only moves to SessionStarted.
    if (activity != null) {
      context.attach(activity);
      context.setState(new SessionRecording());
    } else {
      context.setState(new SessionStarted());
    }
  }

  @Override
  public void onActivityResumed(Activity activity, SessionStateContext context) {
    // Each resume replaces the stored activity, so only the last one resumed before the result
    // arrives gets attached.
    this.activity = activity;
  }

  @Override
  public void onBlacklistUnreachable(SessionStateContext context) {
    context.setState(new SessionSuspended());
  }


}
