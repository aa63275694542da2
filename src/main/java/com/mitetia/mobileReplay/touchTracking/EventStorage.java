package com.mitetia.mobileReplay.touchTracking;

import com.mitetia.mobileReplay.domain.SessionEvent;

/**
 * Where recorded session events go, per session group and session.
 */
public interface EventStorage {
    void publishSessionEvent(String sessionGroupId, String sessionId, SessionEvent<?> event);
}
