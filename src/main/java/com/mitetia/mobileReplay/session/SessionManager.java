package com.mitetia.mobileReplay.session;

/**
 * Owns the replay session; told by ConnectivityChangeEventReceiver when a network connects, so
 * pending sessions can be sent.
 */
public interface SessionManager {

  void onNetworkConnected();
}
