package com.mitetia.mobileReplay.session;

/**
 * Recording is suspended (storage exceeded or the blacklist could not be checked).
 */
public class SessionSuspended extends AbstractReplaySessionState {
}
