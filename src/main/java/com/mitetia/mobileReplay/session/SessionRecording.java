package com.mitetia.mobileReplay.session;

/**
 * An activity is attached and recording.
 */
public class SessionRecording extends AbstractReplaySessionState {

  @Override
  public boolean isRecording() {
    return true;
  }
}
