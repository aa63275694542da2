package com.mitetia.mobileReplay.session;

/**
 * The session waits to be submitted.
 */
public class SessionPendingSubmission extends AbstractReplaySessionState {
}
