/*
 * Base for the replay session states, where each callback is a no-op unless a subclass overrides
 * it, apart from three shared transitions. Ending a session closes it and moves to SessionPending.
 * Disabling closes it, deletes all session data and moves to SessionDisabled. A storage error
 * detaches the activity, moves to StorageErrorEncountered and queues a job to delete that session
 * from a SequentialAsyncTask. The status queries default to not recording, not paused and not
 * pending reactivation, while recording is reported as possible.
 */
package com.mitetia.mobileReplay.session;

import android.app.Activity;
import android.app.Application;

import com.mitetia.mobileReplay.jobQueue.DeleteSessionJob;
import com.mitetia.mobileReplay.jobQueue.JobQueueService;
import com.mitetia.sdk.common.threading.SequentialAsyncTask;
import com.mitetia.sdk.Logging;

/**
 * An abstract implementation class for the {@link ReplaySessionState} interface.  Defaults {@link #isRecording()} to return false, as most states are not in a
 * state in which recording is taking place.  Also defaults {@link #isRecordingPossible()} to true.
 */
public abstract class AbstractReplaySessionState implements ReplaySessionState {

  /** The String representation of the type of the current session */
  String type;

  /**
   * Constructor records the class name of this state
   */
  protected AbstractReplaySessionState() {
    // getClass() gives the runtime subclass, so a SessionPending instance stores SessionPending's
    // fully qualified name rather than this abstract class's name.
    type = this.getClass().getName();
  }

  @Override
  public void onEnteredState(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onExitedState(SessionStateContext sessionStateContext) {
  }

  @Override
  public boolean shouldPersist() {
    // States are not persisted unless a subclass returns true here.
    return false;
  }

  @Override
  public void onActivityStarted(final Activity activity, SessionStateContext sessionStateContext) {
    // no-op, subclasses will handle this
  }

  @Override
  public void onReactivated(SessionStateContext sessionStateContext, Activity activity) {
  }

  @Override
  public void onDeactivate(SessionStateContext context) {
  }

  @Override
  public void onTimeout(Application application, SessionStateContext context) {
  }

  @Override
  public void onActivityResumed(Activity activity, SessionStateContext context) {
  }

  @Override
  public void onActivityPaused(Activity activity, SessionStateContext context) {
  }

  @Override
  public void onSessionStarted(Application application, SessionStateContext sessionStateContext) {
  }

  @Override
  public void onSessionEnded(Application application, SessionStateContext sessionStateContext) {
    // The current session is ended before the context moves to the new state, so SessionPending is
    // entered with no open session.
    sessionStateContext.endSession();
    ReplaySessionState state = new SessionPending();
    sessionStateContext.setState(state);
  }

  @Override
  public void onEnable(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onSubmit(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onSubmissionComplete(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onNetworkConnected(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onApplicationCrash(SessionStateContext sessionStateContext) {
  }

  @Override
  public void onDisabled(Application context, SessionStateContext sessionStateContext) {
    // The session is ended before its data is deleted, and the disabled state is set only after
    // both steps have run.
    sessionStateContext.endSession();
    sessionStateContext.deleteAllSessionData();
    ReplaySessionState state = new SessionDisabled();
    sessionStateContext.setState(state);
  }

  @Override
  public void onBlacklistReturned(SessionStateContext context, boolean toConfirm) {
  }

  @Override
  public void onBlacklistUnreachable(SessionStateContext context) {
  }

  @Override
  public void onStorageExceededDuringSession(SessionStateContext sessionStateContext, Activity activity) {
    // subclasses should handle this method
  }

  @Override
  public void onStorageErrorDuringSession(SessionStateContext sessionStateContext, Activity activity,
                                          JobQueueService jobQueueService, String groupId, String sessionId) {
    // The activity is detached first, so nothing more is captured from it once the error state is
    // in place.
    sessionStateContext.detach(activity);
    sessionStateContext.setState(new StorageErrorEncountered());
    AbstractReplaySessionState.StorageExhaustedAsyncTask storageExhaustedAsyncTask =
        new AbstractReplaySessionState.StorageExhaustedAsyncTask(jobQueueService, groupId, sessionId);
    // execute() leads to doInBackground, which logs the event and enqueues the delete job for this
    // group and session id pair.
    storageExhaustedAsyncTask.execute();
  }

  @Override
  public boolean isRecording() {
    return false;
  }

  @Override
  public boolean isRecordingPossible() {
    // Most states can record, so subclasses that cannot must override this to return false.
    return true;
  }

  @Override
  public boolean isPendingReactivation() {
    return false;
  }

  @Override
  public boolean isPaused() {
    return false;
  }


  /**
   * Asynchronously queues up a job that deletes the session once the storage capacity has been exhausted
   */
  private class StorageExhaustedAsyncTask extends SequentialAsyncTask<Void> {

    /**
     * The ids and the queue are captured at construction, so the background run targets the
     * session that hit the storage error even if the context has moved on by then.
     */
    String groupId;
    String sessionId;
    JobQueueService jobQueueService;

    private StorageExhaustedAsyncTask(JobQueueService service, String groupId, String sessionId) {
      this.groupId = groupId;
      this.sessionId = sessionId;
      this.jobQueueService = service;
    }
    @Override
    protected void doInBackground(Void... args) {
      Logging.log(Logging.LogLevel.INFO, "FORESEE_DATA_CAPS", "Queueing up storage exhausted job");
      DeleteSessionJob deleteSessionJob = new DeleteSessionJob(groupId, sessionId);
      jobQueueService.enqueueJob(deleteSessionJob);
    }
  }

}
