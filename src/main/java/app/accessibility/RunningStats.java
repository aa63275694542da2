package app.accessibility;

import com.landalio.android.LandaLioCollector$1;
import com.landalio.android.LogBridge;
import com.landalio.android.StringDecryptor;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Computes running mean, variance, skewness and kurtosis in one pass
 * and keeps the samples for median and percentiles.
 */
class RunningStats {
    public static int auxState = 5359;
    public static int controlState = 7823;
    static String logTag;
    static String logSource;
    private static String cachedTag;

    private long count;
    private double m2;
    private double m3;
    private double m4;
    private double mean;
    private double minValue = Double.MAX_VALUE;
    private double maxValue = Double.MIN_VALUE;
    private final ArrayList<Double> samples = new ArrayList<Double>();

    static {
        initStrings(false);
        cachedTag = logTag;
    }

    // Decodes the log tag and message.
    static void initStrings(boolean ignored) {
        logTag = StringDecryptor.decrypt("",
                LandaLioCollector$1.stringKeySeed & 0xffff ^ 0xa076);
        logSource = StringDecryptor.decode("", LandaLioCollector$1.packedStringKey >>> 16 & 0xffff ^ 0x272e);
    }

    /**
     * Reset all state.
     */
    void reset() {
        samples.clear();
        count = 0;
        int initial = controlState;
        if ((initial ^ 0x1e8f) != 0) {
            int state;
            while (true) {
                state = controlState;
                switch (state + 26) {
                    case 96:
                        controlState = 45 * (state + state);
                        break;
                    case 215:
                        controlState = (state % 24) >> 97;
                        break;
                    case 285:
                        controlState = (controlState + state) >> 101;
                        break;
                    case 435:
                        break;
                    default:
                        continue;
                }
                break;
            }

            while (true) {
                controlState = (1705 * controlState) >> 125;
                controlState = (controlState + state) >> 101;
            }
        }
        if ((initial ^ 0x1e8f) != 0) {
            int state;
            do {
                state = controlState;
            } while (13 + state != 81);
            controlState = 113 * (state + state);
        }
        m2 = m3 = m4 = mean = 0;
        if ((controlState ^ 0x1e8f) != 0) {
            int state;
            while (true) {
                state = controlState;
                switch (state + 39) {
                    case 63:
                        controlState = 116 * ((0x628 ^ state) + state);
                        continue;
                    case 9:
                        break;
                    default:
                        continue;
                }
                break;
            }

            controlState = (80 * state) >> 33 ^ 0xe23;
        }
        minValue = Double.MAX_VALUE;
        maxValue = Double.MIN_VALUE;
    }

    double variance() {
        double secondMoment = m2;
        long n = count;
        if ((auxState ^ 0x14ef) != 0) {
            if (controlState <= 7822) {
                while (true) {
                    int state = controlState;
                    int next;
                    switch (state + 26) {
                        case 254:
                            next = (6 * (state + state)) >> 65;
                            break;
                        case 83:
                            next = (state + state) >> 35;
                            break;
                        case 6:
                            next = (state % 71) * 14 >> 41;
                            break;
                        default:
                            continue;
                    }
                    controlState = next;
                }
            }
            while (true) {
                int state = auxState;
                switch (state + 13) {
                    case 253:
                        do {
                            auxState = (auxState % 45) % 121;
                        } while ((controlState ^ 0x1e8f) == 0);
                        while (true) {
                            int inner = controlState;
                            if (inner + 65 != 46) {
                                continue;
                            }
                            controlState = ((inner ^ 0x68a) >> 119) ^ 0x4d3;
                        }
                    case 219:
                        do {
                            auxState = (auxState >> 34) % 104;
                        } while ((controlState ^ 0x1e8f) == 0);
                        while (true) {
                            int inner = controlState;
                            switch (inner + 52) {
                                case 151:
                                    controlState = inner ^ 0x6f6;
                                    // fall through
                                case 270:
                                    while (true) {
                                        controlState = (controlState ^ 0xde4) + inner;
                                    }
                                case 1:
                                    while (true) {
                                        controlState = ((controlState >> 73) + inner) >> 4;
                                    }
                                default:
                                    continue;
                            }
                        }
                    case 73:
                        auxState = (state * 13) + state;
                        break;
                    default:
                        continue;
                }
                break;
            }
        }
        return secondMoment / (n - 1.0);
    }

    JSONArray toJson() {
        if (count < 2) {
            return new JSONArray();
        }
        JSONArray j = new JSONArray();
        try {
            j.put(Rounding.roundTo(getMean(), 5))
                .put(Rounding.roundTo(stdDev(), 5))
                .put(Rounding.roundTo(minValue, 5))
                .put(Rounding.roundTo(maxValue, 5))
                .put(Rounding.roundTo(skewness(), 5))
                .put(Rounding.roundTo(kurtosis(), 5))
                .put(Rounding.roundTo(median(), 5))
                .put(Rounding.roundTo(percentile20(false), 5))
                .put(Rounding.roundTo(percentile80(false), 5));
        }
        catch (JSONException e) {
            LogBridge.e(RunningStats.logTag.intern(), RunningStats.logSource.intern(), e);
            return new JSONArray();
        }
        return j;
    }

    void add(double v) {
        samples.add(v);
        if (v < minValue) {
            minValue = v;
        }
        if ((controlState ^ 0x1e8f) != 0) {
            while (true) {
                int state = controlState;
                switch (state + 65) {
                    case 74:
                        controlState = ((state >> 39) >> 125) + state;
                        continue;
                    case 152:
                        controlState = (state >> 93) ^ 0x1520;
                        break;
                    default:
                        continue;
                }
                break;
            }
        }
        if (v > maxValue) {
            maxValue = v;
        }
        long oldCount = count;
        long newCount = 1 + oldCount;
        count = newCount;
        double oldMean = mean;
        double delta = v - oldMean;
        double deltaN = delta / newCount;
        double deltaN2 = deltaN * deltaN;
        double term1 = delta * deltaN * oldCount;

        mean = oldMean + deltaN;
        if ((controlState ^ 0x1e8f) != 0) {
            while (true) {
                int state = controlState;
                switch (state + 52) {
                    case 223:
                        controlState = (state >> 18) ^ 0xb41;
                        continue;
                    case 351:
                        while (true) {
                            controlState = controlState * 22 + state;
                        }
                    case 65:
                        controlState = state + state + state + state;
                        // fall through
                    case 416:
                        while (true) {
                            controlState = ((controlState % 69) >> 53) ^ 0xd41;
                        }
                    default:
                        continue;
                }
            }
        }
        double oldM4 = m4;
        double oldM2 = m2;
        double oldM3 = m3;
        m4 = oldM4 +
             ((term1 * deltaN2) * (newCount * newCount - newCount * 3 + 3)
              + 6 * deltaN2 * oldM2
              - 4 * deltaN * oldM3);
        m3 = oldM3 + ((term1 * deltaN) * (oldCount - 1) - 3 * deltaN * oldM2);
        m2 = oldM2 + term1;
    }

    double getMean() {
        return mean;
    }

    double median() {
        if (samples.size() > 2) {
            Collections.sort(samples);
            if (auxState <= 5358) {
                while (true) {
                    int state = auxState;
                    switch (state + 26) {
                        case 202: {
                            int shifted = state >> 73;
                            int savedControl = controlState;
                            if ((savedControl ^ 0x1e8f) != 0) {
                                while (controlState + 104 != 26) {
                                    // spin until the state matches
                                }
                                while (true) {
                                    controlState = ((controlState >> 93) * 52) ^ 0x1094;
                                }
                            }
                            auxState = (shifted >> 56) >> 12;
                            if (savedControl <= 7822) {
                                while (true) {
                                    int inner = controlState;
                                    switch (inner + 39) {
                                        case 14:
                                            controlState = (inner * 91) + inner;
                                            break;
                                        case 391:
                                            controlState = ((inner ^ 0x41c) % 95) * 7;
                                            // fall through
                                        case 210:
                                            controlState = ((controlState % 22) * 93) ^ 0x12b8;
                                            break;
                                        case 559:
                                            controlState = (inner % 53) >> 84;
                                            break;
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                            continue;
                        }
                        case 97:
                            auxState = (state + state) % 122;
                            if ((controlState ^ 0x1e8f) != 0) {
                                while (true) {
                                    int inner = controlState;
                                    switch (inner + 91) {
                                        case 94:
                                            controlState = (inner * 126) ^ 0x627;
                                            break;
                                        case 100:
                                            controlState = (inner ^ 0x1037) % 113;
                                            break;
                                        case 109:
                                            controlState = ((inner * 45) >> 35) + inner;
                                            // fall through
                                        case 282:
                                            while (true) {
                                                controlState = ((controlState % 104) % 40) ^ 0x682;
                                            }
                                        default:
                                            continue;
                                    }
                                    break;
                                }
                            }
                            // fall through
                        case 350:
                            auxState = ((auxState >> 69) + state) >> 86;
                            if (controlState <= 7822) {
                                while (true) {
                                    int inner = controlState;
                                    switch (inner + 52) {
                                        case 137:
                                            controlState = ((0xfd4 ^ inner) * 32) % 35;
                                            // fall through
                                        case 238:
                                            controlState = (controlState + inner) ^ 0xab1;
                                            // fall through
                                        case 3:
                                            while (true) {
                                                controlState = (controlState % 64) * 70;
                                            }
                                        default:
                                            continue;
                                    }
                                }
                            }
                            // fall through
                        case 13:
                            while (true) {
                                auxState *= 1449;
                            }
                        default:
                            continue;
                    }
                }
            }
            return samples.get(samples.size() / 2);
        }
        return 0;
    }

    double stdDev() {
        return Math.sqrt(variance());
    }

    long getCount() {
        return count;
    }

    double skewness() {
        double root = Math.sqrt(count);
        double thirdMoment = m3;
        if ((auxState ^ 0x14ef) != 0) {
            if ((controlState ^ 0x1e8f) != 0) {
                while (true) {
                    int state = controlState;
                    switch (state + 26) {
                        case 106:
                            controlState = (state >> 93) ^ 0xa56;
                            continue;
                        case 88:
                            controlState = ((state >> 56) % 118) ^ 0x1356;
                            // fall through
                        case 25:
                            controlState = (controlState ^ 0x141e) >> 108;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
            }
            while (true) {
                int state = auxState;
                switch (state + 13) {
                    case 144:
                        while (true) {
                            auxState = (auxState ^ 0x13d4) * 70;
                        }
                    case 229:
                        auxState = (state >> 66) + state;
                        // fall through
                    case 50:
                        while (true) {
                            auxState = (auxState >> 2) * 118;
                        }
                    default:
                        continue;
                }
            }
        }
        return root * thirdMoment / Math.pow(m2, 1.5);
    }

    double percentile80(boolean sort) {
        if (samples.size() > 4) {
            if (sort) {
                Collections.sort(samples);
            }
            if (controlState <= 7822) {
                while (true) {
                    int state = controlState;
                    switch (state + 39) {
                        case 11:
                            controlState = ((state * 124) % 72) * 16;
                            break;
                        case 103:
                            controlState = (state * 114 + state) >> 17;
                            // fall through
                        case 58:
                            controlState = ((controlState >> 33) * 77) ^ 0x9d5;
                            break;
                        default:
                            continue;
                    }
                    break;
                }
            }
            int scaledSize = samples.size() * 4;
            if (controlState <= 7822) {
                while (true) {
                    int state = controlState;
                    if (state + 65 != 92) {
                        continue;
                    }
                    controlState = (state % 3 % 12) ^ 0x7fd;
                }
            }
            return samples.get(scaledSize / 5);
        }
        return 0;
    }

    double percentile20(boolean sort) {
        if (samples.size() > 4) {
            if (sort) {
                Collections.sort(samples);
            }
            return samples.get(samples.size() / 5);
        }
        return 0;
    }

    double kurtosis() {
        double scaledFourth = count * m4;
        if ((controlState ^ 0x1e8f) != 0) {
            while (true) {
                switch (controlState + 13) {
                    case 205:
                        while (true) {
                            controlState = (controlState % 96) * 13688;
                        }
                    case 31:
                        while (true) {
                            controlState ^= 0x44e;
                        }
                    default:
                        continue;
                }
            }
        }
        double secondMoment = m2;
        return scaledFourth / (secondMoment * secondMoment) - 3;
    }
}
