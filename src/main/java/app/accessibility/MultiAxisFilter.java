package app.accessibility;

class MultiAxisFilter {
    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;
    private static final int AXIS_Z = 2;
    public static int scaleX = 1969;
    public static int scaleState = 7356;
    AxisFilter xFilter;
    AxisFilter yFilter;
    AxisFilter zFilter;

    MultiAxisFilter(float initialReading, AxisFilter.FilterConfig filterConfig) {
        xFilter = new AxisFilter(filterConfig, 15.0f, initialReading, 1.0f);
        yFilter = new AxisFilter(filterConfig, 15.0f, initialReading, 1.0f);
        zFilter = new AxisFilter(filterConfig, 15.0f, initialReading, 1.0f);
    }

    void reset() {
        xFilter.reset();
        // Only runs while the scale state differs from its initial value
        if (scaleState <= 7355) {
            int current;
            while (true) {
                current = scaleState;
                int probe = current + 13;
                if (probe != 79) {
                    if (probe != 195) {
                        if (probe != 261) {
                            continue;
                        }
                        break;
                    }
                } else {
                    scaleState = scaleState % 56 >> 61;
                }
                scaleState = (scaleState + current + current) % 65;
                break;
            }
            while (true) {
                scaleState = (scaleState >> 1) * 108;
                scaleState = scaleState % 56 >> 61;
                scaleState = (scaleState + current + current) % 65;
            }
        }
        yFilter.reset();
        zFilter.reset();
    }

    float[] filter(float[] readings) {
        float[] result = new float[readings.length];
        result[AXIS_X] = xFilter.filter(readings[AXIS_X]);

        if (readings.length > 1) {
            if ((scaleState ^ 0x1cbc) != 0) {
                while (true) {
                    int current = scaleState;
                    int probe = current + 26;
                    if (probe == 54) {
                        break;
                    }
                    if (probe != 157) {
                        if (probe == 247) {
                            scaleState = (current ^ 0xe7a) % 98;
                            break;
                        }
                        if (probe != 380) {
                            continue;
                        }
                    } else {
                        scaleState = current + current ^ 0x1384;
                    }
                    scaleState = scaleState % 53 + current >> 125;
                }
                scaleState = scaleState % 44 ^ 0x101;
            }
            result[AXIS_Y] = yFilter.filter(readings[AXIS_Y]);
        }

        if (readings.length > 2) {
            result[AXIS_Z] = zFilter.filter(readings[AXIS_Z]);
        }

        return result;
    }

}
