package com.mitetia.mobileReplay.session;

/**
 * Recording is disabled; no recording can take place.
 */
public class SessionDisabled extends AbstractReplaySessionState {

  @Override
  public boolean isRecordingPossible() {
    return false;
  }
}
