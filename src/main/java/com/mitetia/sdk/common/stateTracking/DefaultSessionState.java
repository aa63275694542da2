package com.mitetia.sdk.common.stateTracking;

/**
 * The StateManager's state: a session starts when an activity starts or resumes while none is
 * running, and ends at the inactivity timeout (no activity came back after the app left the
 * foreground).
 */
public class DefaultSessionState implements SessionState {

    private boolean sessionRunning = false;

    @Override
    public void onActivityStarted(SessionStateContext context) {
        startIfIdle(context);
    }

    @Override
    public void onActivityResumed(SessionStateContext context) {
        startIfIdle(context);
    }

    @Override
    public void onActivityPaused(SessionStateContext context) {
        // The session goes on: the inactivity timeout decides whether the app really left.
    }

    @Override
    public void onInactivityTimeout(SessionStateContext context) {
        if (sessionRunning) {
            sessionRunning = false;
            context.sessionEnded();
        }
    }

    private void startIfIdle(SessionStateContext context) {
        if (!sessionRunning) {
            sessionRunning = true;
            context.sessionStarted();
        }
    }
}
