package com.mitetia.sdk.common.events;

/**
 * Sends the SDK's lifecycle events to whoever subscribed to them.
 */
public interface EventPublisher {

    void publish(LifecycleEvent event);
}
