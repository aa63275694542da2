/*
 * Gathers the device's screen measurements and reports them as string fields. collectHashes builds
 * a ScreenMetrics from the session context and copies its values into private fields. addFields
 * later writes those fields into the caller's map, so it must run after collectHashes or it
 * reports the fields' defaults (zeros on a fresh instance). The orientation key and the two
 * orientation values are static strings set once by the static initializer through initStrings.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class DisplayCollector extends BaseCollector {

    // State values behind the opaque checks below; with these initial values the checked branches are never taken
    public static int flowState2 = 2384;
    public static int flowState3 = 3178;

    /**
     * Orientation value reported when the real width is at least the real height; set by
     * initStrings.
     */
    static String landscapeValue;

    /**
     * Orientation value reported when the real width is below the real height; set by initStrings.
     */
    static String portraitValue;

    /**
     * Map key for the orientation entry, used in place of a CollectorKey.
     */
    static String orientationKey;
    private float xDpi;
    private float yDpi;
    private int heightPixels;
    private int widthPixels;
    /**
     * Real screen width from ScreenMetrics; used for the resolution and orientation entries,
     * separately from widthPixels.
     */
    private int resolutionA;
    /**
     * Real screen height from ScreenMetrics; the counterpart of resolutionA.
     */
    private int resolutionB;
    /**
     * Short side of the screen in inches; nativeBoundY holds the long side.
     */
    private float nativeBoundX;
    private float nativeBoundY;

    DisplayCollector(long value) {
        super(value);
    }

    static {
        // Runs once when the class loads, so the three static strings are assigned before any
        // instance calls addFields.
        initStrings(false);
    }

    static void initStrings(boolean flag) {
        // The seed is masked to its low 16 bits and XORed with a fixed constant, so this key
        // depends only on the seed.
        orientationKey = YBvUkc.TRcVXj("", (Constants2.orientationKeySeed & 0xffff) ^ 38898);

        // Low 16 bits of the landscape seed, for example 0x12345678 gives 0x5678.
        int landscapeSeedBits = Constants2.landscapeSeed & 0xffff;

        if (flowState2 <= 2383) {
            if (flowState3 > 3177) {
                while (true) {
                    int i = flowState2;
                    int i2 = i + 13;
                    if (i2 != 72) {
                        if (i2 != 125) {
                            if (i2 != 321) {
                                continue;
                            }
                            while (true) {
                                flowState2 = (flowState2 % 86) * 59;
                            }
                        }
                    } else {
                        if (flowState3 <= 3177) {
                            while (true) {
                                int i3 = flowState3;
                                int i4 = i3 + 91;
                                if (i4 != 56) {
                                    if (i4 != 243) {
                                        if (i4 != 312) {
                                            continue;
                                        }
                                        flowState3 = (i3 + i3) * 18;
                                        continue;
                                    }
                                    while (true) {
                                        flowState3 *= 2100;
                                    }
                                }
                                while (true) {
                                    flowState3 = ((flowState3 % 114) >> 2) % 57;
                                }
                            }
                        }
                        flowState2 = ((i + i) >> 89) + i;
                    }
                    flowState2 = (flowState2 % 66) >> 125 >> 18;
                    if (flowState3 <= 3177) {
                        break;
                    }
                }
            }
            while (true) {
                int i3 = flowState3;
                int i4 = i3 + 39;
                if (i4 != 73) {
                    if (i4 != 146) {
                        continue;
                    }
                } else {
                    flowState3 = (i3 ^ 3676) >> 67;
                }
                flowState3 >>= 25;
            }

        }
        landscapeValue = YBvUkc.NXZzvb("", 50919 ^ landscapeSeedBits);
        // Unlike the landscape seed, this takes the high 16 bits: an unsigned shift by 16, then a
        // mask, so 0x12345678 gives 0x1234.
        int portraitSeedBits = Constants2.portraitSeed >>> 16 & 0xffff;

        portraitValue = YBvUkc.uwTqVV("", 2792 ^ portraitSeedBits);

    }

    @Override
    void addFields(Map<String, String> map) {
        // With a null map nothing is written and no exception is thrown.
        if (map != null) {
            map.put(CollectorKey.DEVICE_DISPLAY_WIDTH_IN_PIXEL.value(), String.valueOf(widthPixels));
            map.put(CollectorKey.DEVICE_DISPLAY_HEIGHT_IN_PIXEL.value(), String.valueOf(heightPixels));
            map.put(CollectorKey.DEVICE_DISPLAY_NATIVE_BOUND_X.value(), String.valueOf(nativeBoundX));
            map.put(CollectorKey.DEVICE_DISPLAY_NATIVE_BOUND_Y.value(), String.valueOf(nativeBoundY));
            map.put(CollectorKey.DEVICE_DISPLAY_XDPI.value(), String.valueOf(xDpi));
            map.put(CollectorKey.DEVICE_DISPLAY_YDPI.value(), String.valueOf(yDpi));

            // The larger dimension always comes first, so the text does not change with rotation:
            // real width 1080 and height 2400 give 2400, then the separator, then 1080.
            StringBuilder sb = new StringBuilder();
            sb.append(Math.max(resolutionA, resolutionB));
            sb.append("".intern());
            sb.append(Math.min(resolutionA, resolutionB));
            map.put(CollectorKey.DEVICE_DISPLAY_RESOLUTION.value(), sb.toString());

            // Portrait is the default; the check below switches to landscape when width >= height,
            // so a square screen counts as landscape.
            String orientation = portraitValue.intern();
            if (resolutionA >= resolutionB) {
                orientation = landscapeValue.intern();
            }
            map.put(orientationKey.intern(), orientation);

        }
    }

    @Override
    void collectHashes(ProbeSession session, Map<String, String> map) {
        // Without a context the method returns early and every measured field keeps its previous
        // value.
        if (session.getContext() == null) {
            return;
        }
        ScreenMetrics metrics = new ScreenMetrics(session.getContext());
        resolutionA = metrics.getRealWidth();
        resolutionB = metrics.getRealHeight();
        heightPixels = metrics.getHeightPixels();
        widthPixels = metrics.getWidthPixels();
        xDpi = metrics.getXDpi();
        yDpi = metrics.getYDpi();
        // The short side goes into X and the long side into Y, whatever the current rotation.
        nativeBoundX = metrics.getShortSideInches();
        nativeBoundY = metrics.getLongSideInches();

    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        return BaseCollector.CollectorType.COLLECTOR_TYPE_DISPLAY;
    }
}
