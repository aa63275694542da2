package com.mitetia.sdk.events;

import com.mitetia.sdk.common.events.LifecycleEvent;

/**
 * Receives the SDK's lifecycle events.
 */
public interface EventSubscriber {
    void onEventReceived(LifecycleEvent event);
}
