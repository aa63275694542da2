package com.mitetia.mobileReplay.session;

/**
 * The app version is in the version blacklist; no recording can take place.
 */
public class SessionBlacklisted extends AbstractReplaySessionState {

  @Override
  public boolean isRecordingPossible() {
    return false;
  }
}
