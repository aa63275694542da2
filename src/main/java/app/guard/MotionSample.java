package app.guard;

class MotionSample {
    /**
     * Create a new Motion Sample
     */
    MotionSample(
            float[] rawValues,
            float[] filteredValues,
            long uptimeNanos,
            int sensorRetryCount,
            boolean current,
            long nowMillis) {
        this.rawValues = rawValues;
        this.filteredValues = filteredValues;
        this.startNanos = uptimeNanos;
        this.accuracy = sensorRetryCount;
        this.filtered = current;
        this.endMillis = nowMillis;
    }

    public long getStartNanos() {
        return startNanos;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public float[] getRawValues() {
        return rawValues;
    }

    public float[] getFilteredValues() {
        return filteredValues;
    }

    public boolean isFiltered() {
        return filtered;
    }
    private float[] rawValues;
    private float[] filteredValues;

    private final long startNanos;
    private final int accuracy;
    private final boolean filtered;
    private final long endMillis;
}
