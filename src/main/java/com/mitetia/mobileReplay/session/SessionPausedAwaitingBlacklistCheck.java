package com.mitetia.mobileReplay.session;

/**
 * The session ended while paused and waits for the blacklist check before a new one begins.
 */
public class SessionPausedAwaitingBlacklistCheck extends SessionAwaitingBlacklistCheck {

  @Override
  public boolean isPaused() {
    return true;
  }
}
