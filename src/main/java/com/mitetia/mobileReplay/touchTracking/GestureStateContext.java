package com.mitetia.mobileReplay.touchTracking;

/**
 * What the gesture states drive: the current state, the gesture's start and end, and the touches
 * they log.
 */
public interface GestureStateContext {

    void setState(GestureState state);

    /** Minimum time (ms) between two logged moves. */
    int getSamplingInterval();

    void beginGesture();

    void endGesture();

    void logTouch(int action, int id, float x, float y);
}
