package app.accessibility;

import android.hardware.SensorEvent;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The readings of one sensor over a sliding time window: readings older than the window are
 * dropped as new ones arrive. snapshot() gives an independent copy of the current window.
 */
class AxisStatsSet {

    private final long windowMillis;
    private final Deque<Reading> readings = new ArrayDeque<>();

    AxisStatsSet(long windowMillis) {
        this.windowMillis = windowMillis;
    }

    synchronized void reset() {
        readings.clear();
    }

    synchronized void add(SensorEvent event) {
        long now = SystemClock.uptimeMillis();
        readings.addLast(new Reading(now, event.values.clone()));
        while (!readings.isEmpty() && now - readings.peekFirst().uptimeMillis > windowMillis) {
            readings.removeFirst();
        }
    }

    synchronized AxisStatsSet snapshot() {
        AxisStatsSet copy = new AxisStatsSet(windowMillis);
        copy.readings.addAll(readings);
        return copy;
    }

    private static final class Reading {
        final long uptimeMillis;
        final float[] values;

        Reading(long uptimeMillis, float[] values) {
            this.uptimeMillis = uptimeMillis;
            this.values = values;
        }
    }
}
