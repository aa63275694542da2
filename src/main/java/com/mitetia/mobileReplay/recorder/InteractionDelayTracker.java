package com.mitetia.mobileReplay.recorder;

import android.os.SystemClock;

/**
 * Measures how often the user acts (e.g. scroll events): each action returns the average time in
 * ms between the recent actions, or NaN while there is no interval yet.
 */
class InteractionDelayTracker {

    private static final int MAX_INTERVALS = 10;

    private final long[] intervals = new long[MAX_INTERVALS];
    private int count;
    private int next;
    private long lastActionTime = -1;

    synchronized double onActionOccurred() {
        long now = SystemClock.uptimeMillis();
        if (lastActionTime >= 0) {
            intervals[next] = now - lastActionTime;
            next = (next + 1) % MAX_INTERVALS;
            if (count < MAX_INTERVALS) {
                count++;
            }
        }
        lastActionTime = now;
        if (count == 0) {
            return Double.NaN;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += intervals[i];
        }
        return (double) sum / count;
    }
}
