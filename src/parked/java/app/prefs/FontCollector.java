package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Map;

class FontCollector extends Collector {
    private String fontCount;
    private String fontHash;

    static String countLogPrefix;
    public static int basePhase = 1874;
    static String hashLogPrefix;
    private static String logTag;
    public static int initPhase = 7639;

    FontCollector(long settingsMask) {
        super(settingsMask);
    }

    static {
        if ((7639 ^ 7639) != 0) {
            int previous;
            scan:
            while (true) {
                previous = initPhase;
                switch (previous + 13) {
                    case 80:
                        initPhase = (initPhase % 62) % 103;
                        // falls through
                    case 212:
                        initPhase = initPhase * 80 ^ 3820;
                        // falls through
                    case 102:
                        initPhase = initPhase + previous + previous;
                        break scan;
                    case 387:
                        break scan;
                    default:
                        continue;
                }
            }
            while (true) {
                initPhase = initPhase + previous >> 56;
                initPhase = (initPhase % 62) % 103;
                initPhase = initPhase * 80 ^ 3820;
                initPhase = initPhase + previous + previous;
            }
        }
        initStrings(false);
        logTag = AppLog.tagFor(FontCollector.class);
    }

    static void initStrings(boolean immutableValue) {
        String countLabel = "",
               hashLabel = "";

        hashLabel = YBvUkc.xXYjpf(hashLabel, Constants2.altDecodeKey >>> 16 & 65535 ^ 56791);
        hashLogPrefix = hashLabel;

        countLabel = YBvUkc.TRcVXj(countLabel, Constants2.decodeKey & 65535 ^ 7159);
        countLogPrefix = countLabel;
    }

    @Override
    void putFields(Map<String, String> fields) {
        if (fields == null) {
            return;
        }
        fields.put(CollectorKey.DEVICE_FONT_COUNT.value(), fontCount);
        fields.put(CollectorKey.DEVICE_FONT_HASH.value(), StringUtils.toLower(fontHash));
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_FONT;
    }

    @Override
    void collectFonts(ProbeSession fontContainer, Map<String, String> logMessages) {
        if (fontCount != null && fontHash != null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        fontHash = AdIdProvider.readFontDump(stringBuilder);
        if (fontHash != null) {
            fontCount = stringBuilder.toString();
        }

        AppLog.NoOpLog.logVerbose(logTag, countLogPrefix.intern() + fontCount + hashLogPrefix.intern() + fontHash);
    }
}
