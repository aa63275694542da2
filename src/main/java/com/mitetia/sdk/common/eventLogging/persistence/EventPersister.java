package com.mitetia.sdk.common.eventLogging.persistence;

import com.mitetia.sdk.common.eventLogging.model.BaseEvent;

/**
 * Keeps logged events until they are sent; returns false when the event could not be kept.
 */
public interface EventPersister {

    boolean persistEvent(BaseEvent event);
}
