package com.mitetia.sdk.common.session;

/**
 * Told by the StateManager when a tracking session starts and ends.
 */
public interface SessionObserver {

    void sessionStarted();

    void sessionEnded();
}
