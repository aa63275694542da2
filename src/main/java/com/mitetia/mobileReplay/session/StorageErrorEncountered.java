package com.mitetia.mobileReplay.session;

/**
 * Storage failed during the session; the session's data is being deleted.
 */
public class StorageErrorEncountered extends AbstractReplaySessionState {
}
