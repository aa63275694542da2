package com.mitetia.sdk.events;

/**
 * Observer of the session replay recorder that can be attached to it through the SDK facade.
 */
public interface ReplayEventObserver {
}
