package com.mitetia.sdk.common.eventLogging.model;

/**
 * An exception the SDK met: a handled one (caught and worked around) or an unhandled one.
 */
public class ErrorEvent extends BaseEvent {

    private final boolean handled;
    private final String exception;
    private final String message;

    public ErrorEvent(Throwable throwable, boolean handled) {
        this.initialize();
        this.handled = handled;
        this.exception = throwable == null ? null : throwable.getClass().getName();
        this.message = throwable == null ? null : throwable.getMessage();
    }

    @Override
    public Event.EventType getEventType() {
        return handled ? Event.EventType.HandledException : Event.EventType.UnhandledException;
    }

    @Override
    public String toString() {
        return String.format("%s: %s: %s", getEventType(), exception, message);
    }
}
