package com.mitetia.mobileReplay.session;

/**
 * The session has begun but no activity is attached yet.
 */
public class SessionStarted extends AbstractReplaySessionState {
}
