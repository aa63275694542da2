package com.mitetia.sdk.session;

import com.mitetia.sdk.common.session.SessionObserver;

/**
 * An SDK part that follows the tracking session, as the StateManager reports it.
 */
public interface SessionEventObserver extends SessionObserver {
}
