package com.mitetia.mobileReplay.domain;

/**
 * A recorded touch: where (in screen pixels), which pointer, what kind of touch, and the gesture
 * it belongs to. Masked touches carry no position, pointer or gesture.
 */
public class TouchEventData implements SessionEventData {

    public enum Type {
        TOUCH_DOWN,
        MOVE,
        TOUCH_UP,
        TOUCH_MASKED,
        UNDEFINED
    }

    private final int x;
    private final int y;
    private final String pointerId;
    private final Type type;
    private final String gestureId;

    public TouchEventData(int x, int y, String pointerId, Type type, String gestureId) {
        this.x = x;
        this.y = y;
        this.pointerId = pointerId;
        this.type = type;
        this.gestureId = gestureId;
    }
}
