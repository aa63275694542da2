package com.mitetia.mobileReplay.session;

/**
 * No session is running; a new one may begin.
 */
public class SessionPending extends AbstractReplaySessionState {
}
