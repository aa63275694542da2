package com.mitetia.mobileReplay.session;

import android.app.Activity;
import android.app.Application;

import com.mitetia.mobileReplay.jobQueue.JobQueueService;

/**
 * One state of a replay session. The SessionStateContext forwards each session event to its
 * current state, which may switch the context to another state.
 */
public interface ReplaySessionState {

  void onEnteredState(SessionStateContext sessionStateContext);

  void onExitedState(SessionStateContext sessionStateContext);

  boolean shouldPersist();

  void onActivityStarted(Activity activity, SessionStateContext sessionStateContext);

  void onReactivated(SessionStateContext sessionStateContext, Activity activity);

  void onDeactivate(SessionStateContext context);

  void onTimeout(Application application, SessionStateContext context);

  void onActivityResumed(Activity activity, SessionStateContext context);

  void onActivityPaused(Activity activity, SessionStateContext context);

  void onSessionStarted(Application application, SessionStateContext sessionStateContext);

  void onSessionEnded(Application application, SessionStateContext sessionStateContext);

  void onEnable(SessionStateContext sessionStateContext);

  void onSubmit(SessionStateContext sessionStateContext);

  void onSubmissionComplete(SessionStateContext sessionStateContext);

  void onNetworkConnected(SessionStateContext sessionStateContext);

  void onApplicationCrash(SessionStateContext sessionStateContext);

  void onDisabled(Application context, SessionStateContext sessionStateContext);

  void onBlacklistReturned(SessionStateContext context, boolean toConfirm);

  void onBlacklistUnreachable(SessionStateContext context);

  void onStorageExceededDuringSession(SessionStateContext sessionStateContext, Activity activity);

  void onStorageErrorDuringSession(SessionStateContext sessionStateContext, Activity activity,
                                   JobQueueService jobQueueService, String groupId, String sessionId);

  boolean isRecording();

  boolean isRecordingPossible();

  boolean isPendingReactivation();

  boolean isPaused();
}
