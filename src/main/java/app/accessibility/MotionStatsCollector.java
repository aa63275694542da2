package app.accessibility;

import android.hardware.SensorEvent;
import android.os.SystemClock;

import org.json.JSONArray;

/**
 * Collects running statistics of raw, high-pass filtered and low-pass
 * filtered multi-axis sensor samples.
 */
class MotionStatsCollector {
    private static final float SAMPLE_RATE_HZ = 50.0f;
    private static final float SAMPLE_PERIOD_S = 1 / SAMPLE_RATE_HZ;
    private static final int AXIS_COUNT = 3;
    private static final int INDEX_X = 0;
    private static final int INDEX_Y = 1;
    private static final int INDEX_Z = 2;

    public static int feedState = 6468;
    public static int controlState = 7874;

    MultiAxisFilter highPassFilter = new MultiAxisFilter(SAMPLE_RATE_HZ, AxisFilter.FilterConfig.HIGH_PASS);
    MultiAxisFilter lowPassFilter = new MultiAxisFilter(SAMPLE_RATE_HZ, AxisFilter.FilterConfig.LOW_PASS);

    final RunningStats rawStats[] = new RunningStats[AXIS_COUNT];
    final RunningStats highPassStats[] = new RunningStats[AXIS_COUNT];
    final RunningStats lowPassStats[] = new RunningStats[AXIS_COUNT];

    private long startTime;

    MotionStatsCollector() {
        initStats(rawStats);
        initStats(highPassStats);
        initStats(lowPassStats);

        startTime = SystemClock.uptimeMillis();
    }

    private void initStats(RunningStats runningStats[]) {
        runningStats[INDEX_X] = new RunningStats();
        runningStats[INDEX_Y] = new RunningStats();
        runningStats[INDEX_Z] = new RunningStats();
    }

    /**
     * Reset all running statistics.
     */
    synchronized void reset() {
        resetStats(rawStats);
        resetStats(highPassStats);
        resetStats(lowPassStats);

        highPassFilter.reset();
        lowPassFilter.reset();

        startTime = SystemClock.uptimeMillis();
    }

    void onSensorEvent(SensorEvent sensorEvent) {
        addSample(sensorEvent.values);
    }

    /**
     * Summarizes the collected samples as JSON and resets them.
     */
    synchronized JSONArray drainToJson() {
        JSONArray row = new JSONArray();

        row.put(startTime);

        row.put(rawStats[INDEX_X].toJson())
          .put(rawStats[INDEX_Y].toJson())
          .put(rawStats[INDEX_Z].toJson())
          .put(highPassStats[INDEX_X].toJson())
          .put(highPassStats[INDEX_Y].toJson())
          .put(highPassStats[INDEX_Z].toJson())
          .put(lowPassStats[INDEX_X].toJson())
          .put(lowPassStats[INDEX_Y].toJson())
          .put(lowPassStats[INDEX_Z].toJson());

        reset();

        return row;
    }

    private void resetStats(RunningStats runningStats[]) {
        runningStats[INDEX_X].reset();
        if ((controlState ^ 0x1ec2) != 0) {
            while (true) {
                int state = controlState;
                switch (state + 13) {
                    case 58:
                        controlState = state * 5106;
                        break;
                    case 71:
                        controlState = state * 8 + state;
                        break;
                    default:
                        break;
                }
            }
        }
        runningStats[INDEX_Y].reset();
        runningStats[INDEX_Z].reset();
    }

    /**
     * Adds a single multi-axis sensor reading.
     *
     * @param sample Array of readings for each axis
     */
    synchronized void addSample(float sample[]) {
        addSamplesTo(rawStats, sample);
        addSamplesTo(highPassStats, highPassFilter.filter(sample));
        addSamplesTo(lowPassStats, lowPassFilter.filter(sample));
    }

    /**
     * Adds samples for each axis to respective stats.
     *
     * @param stats The RunningStats for this group of samples.
     * @param samples Samples for each axis to feed into respective RunningStats object.
     */
    private void addSamplesTo(RunningStats stats[], float samples[]) {
        feedAxis(samples[INDEX_X], stats[INDEX_X]);

        if (controlState <= 7873) {
            int next;
            while (true) {
                int state = controlState;
                switch (state + 52) {
                    case 368:
                        next = (state * 86 + state) ^ 0x7c0;
                        break;
                    case 80:
                        controlState = (state % 63) >> 110;
                        // fall through
                    case 190:
                        next = (controlState % 95) % 92;
                        break;
                    default:
                        continue;
                }
                break;
            }
            controlState = next;
        }

        if (samples.length > INDEX_Y) {
            feedAxis(samples[INDEX_Y], stats[INDEX_Y]);
        }

        if (samples.length > INDEX_Z) {
            feedAxis(samples[INDEX_Z], stats[INDEX_Z]);
        }
    }

    /**
     * Add a single sample to the RunningStats.
     *
     * @param value Sample value.
     * @param stats RunningStats that should collect the sample.
     */
    private void feedAxis(float value, RunningStats stats) {
        // Skip bad values.
        if (Float.isNaN(value)) {
            return;
        }
        boolean infinite = Float.isInfinite(value);
        if ((controlState ^ 0x1ec2) != 0) {
            while (true) {
                int state = controlState;
                switch (state + 26) {
                    case 168:
                        while (true) {
                            controlState = (controlState + state + state) % 88;
                        }
                    case 13:
                        while (true) {
                            controlState = (controlState * 95) % 86 + state;
                        }
                    default:
                        continue;
                }
            }
        }
        if (infinite) {
            return;
        }

        if (feedState <= 6467) {
            while (true) {
                int state = feedState;
                switch (state + 26) {
                    case 83:
                        feedState = (state * 96) % 26;
                        break;
                    case 70:
                        feedState = (state ^ 0x880) + state;
                        if ((controlState ^ 0x1ec2) != 0) {
                            while (true) {
                                int inner = controlState;
                                switch (inner + 39) {
                                    case 46:
                                        controlState = (inner + inner) * 88;
                                        // fall through
                                    case 2:
                                        controlState = (controlState >> 29) >> 50;
                                        break;
                                    default:
                                        continue;
                                }
                                break;
                            }
                        }
                        continue;
                    default:
                        continue;
                }
                break;
            }
        }

        // Use the absolute value of the sample.
        stats.add(Math.abs(value));
    }
}
