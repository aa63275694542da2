/*
 * State for a session whose activity has been paused. It listens for storage changes only while it
 * is the current state, registering the receiver on entry and unregistering it on exit. A resumed
 * activity is reattached and recording continues. A timeout ends the session and a crash aborts
 * it, both returning to SessionPending. Submission, deactivation and exceeding storage each move
 * to their own state.
 */
package com.mitetia.mobileReplay.session;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;

import com.mitetia.sdk.Logging;

public class SessionActivityPaused extends AbstractReplaySessionState {

  BroadcastReceiver receiver;

  @Override
  public void onEnteredState(SessionStateContext context) {
    // Enable the receiver that listens for changes in storage state
    context.registerStorageReceiver();
  }

  @Override
  public void onExitedState(SessionStateContext context) {
    // disable the receiver that listens for changes in storage state
    context.unregisterStorageReceiver();
  }

  @Override
  public void onTimeout(Application application, SessionStateContext context) {
    Logging.log(Logging.LogLevel.INFO, "FORESEE_CAPTURE", "Session ended.");
    // A timeout while paused ends the session normally rather than aborting it as a crash does.
    context.endSession();
    context.setState(new SessionPending());
  }

  @Override
  public void onActivityResumed(Activity activity, SessionStateContext context) {
    // The activity is attached before switching to SessionRecording, so the recording state starts
    // with an activity to capture.
    context.attach(activity);
    context.setState(new SessionRecording());
  }

  @Override
  public void onActivityPaused(Activity activity, SessionStateContext context) {
    // A further pause only detaches the activity and leaves this state unchanged.
    context.detach(activity);
  }

  @Override
  public void onSubmit(SessionStateContext context) {
    context.setState(new SessionPendingSubmission());
  }

  @Override
  public void onApplicationCrash(SessionStateContext context) {
    // the app crashed while the activity was paused: abort the session
    context.abortSession();
    context.setState(new SessionPending());
  }

  @Override
  public void onDeactivate(SessionStateContext context) {
    // The state is switched before the context is told to stop recording.
    context.setState(new SessionPendingReactivation());
    context.onDeactivateRecording();
  }

  @Override
  public void onStorageExceededDuringSession(SessionStateContext context, Activity activity) {
    // Storage running out while paused detaches the activity and suspends the session without
    // deleting any data, unlike the base storage-error path.
    context.detach(activity);
    context.setState(new SessionSuspended());
  }



}
