package com.mitetia.mobileReplay.session;

/**
 * Recording was deactivated and waits to be reactivated.
 */
public class SessionPendingReactivation extends AbstractReplaySessionState {

  @Override
  public boolean isPendingReactivation() {
    return true;
  }
}
