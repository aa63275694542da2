package com.mitetia.mobileReplay.recorder;

import android.graphics.Rect;

/**
 * The masks of one moment: the areas of sensitive native views, the areas the web views reported,
 * and when the set was taken.
 */
public class MaskSet {

    private final Rect[] nativeMasks;
    private final Rect[] webMasks;
    private final long timestamp;

    public MaskSet(Rect[] nativeMasks, Rect[] webMasks, long timestamp) {
        this.nativeMasks = nativeMasks;
        this.webMasks = webMasks;
        this.timestamp = timestamp;
    }

    public Rect[] getNativeMasks() {
        return nativeMasks;
    }

    public Rect[] getWebMasks() {
        return webMasks;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** True when both sets cover the same areas (the time they were taken is not compared). */
    public boolean sameAs(MaskSet other) {
        return other != null
                && !Mask.maskSetsAreDifferent(nativeMasks, other.nativeMasks)
                && !Mask.maskSetsAreDifferent(webMasks, other.webMasks);
    }
}
