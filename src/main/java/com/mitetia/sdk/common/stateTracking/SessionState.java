package com.mitetia.sdk.common.stateTracking;

/**
 * One state of the app's tracking session; the StateManager forwards activity events and the
 * inactivity timeout to it.
 */
public interface SessionState {

    void onActivityStarted(SessionStateContext context);

    void onActivityResumed(SessionStateContext context);

    void onActivityPaused(SessionStateContext context);

    void onInactivityTimeout(SessionStateContext context);
}
