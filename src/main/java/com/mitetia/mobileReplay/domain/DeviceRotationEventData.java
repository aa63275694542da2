package com.mitetia.mobileReplay.domain;

/**
 * A recorded device orientation: how the display is rotated, with the display height (bottom)
 * and width (top) in pixels at that moment.
 */
public class DeviceRotationEventData implements SessionEventData {

    public enum RotationType {
        PORTRAIT,
        RIGHT,
        DOWN,
        LEFT
    }

    private final int bottom;
    private final RotationType rotationType;
    private final int top;

    public DeviceRotationEventData(int bottom, RotationType rotationType, int top) {
        this.bottom = bottom;
        this.rotationType = rotationType;
        this.top = top;
    }
}
