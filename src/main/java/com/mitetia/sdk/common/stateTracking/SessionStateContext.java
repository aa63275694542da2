package com.mitetia.sdk.common.stateTracking;

/**
 * What a tracking SessionState may do: start or end the session, and switch the state.
 */
public interface SessionStateContext {

    void sessionStarted();

    void sessionEnded();

    void setState(SessionState newState);
}
