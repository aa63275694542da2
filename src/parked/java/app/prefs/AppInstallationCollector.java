/*
 * Reads the app's install and last-modification times through AdIdProvider and exposes them as
 * attributes, treating zero as absent. initialize fetches the times only while both are zero, then
 * calls logDuration. logDuration can zero one or both fields, which changes what addAttributes
 * later reports and whether a later initialize fetches them again.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.util.Locale;
import java.util.Map;

class AppInstallationCollector extends BaseCollector {

    static String logPrefix;

    static final int MIN_DURATION_MS = 300;

    private static String logTag;

    long firstTime;

    long secondTime;

    static String durationFormat;

    static {
        initStrings(false);
        logTag = AppLog.tagFor(AppInstallationCollector.class);
    }

    static void initStrings(boolean keepLocals020) {
        logPrefix = "";
        logPrefix = YBvUkc.uwTqVV(logPrefix, (Constants2.installLogSeed >>> 16) & 0xFFFF ^ 0x982F);
        durationFormat = "";
        durationFormat = YBvUkc.xXYjpf(durationFormat, (Constants2.durationSeed) & 0xFFFF ^ 0x6A9C);
    }

    AppInstallationCollector(long collectorId) {
        super(collectorId);
    }

    /**
     * Acts only when firstTime is later than secondTime. Example: with first 1000 and second 600
     * the gap is 400, which is at least 300, so it logs and both fields become 0. With second 900
     * the gap is 100, so nothing is logged and only secondTime becomes 0.
     */
    void logDuration() {
        if (firstTime > secondTime) {
            if (firstTime - secondTime >= MIN_DURATION_MS) {
                AppLog.logInfo(logTag, logPrefix.intern() + String.format(Locale.ENGLISH,
                        durationFormat.intern(),
                        firstTime,
                        secondTime));
                firstTime = 0;
            }
            secondTime = 0;
        }
    }

    @Override
    void addAttributes(Map<String, String> customMap) {
        if (customMap == null) {
            return;
        }

        // A zero time is reported as a null value, not as the string "0".
        customMap.put(CollectorKey.APP_INSTALLATION_TIME.value(), firstTime != 0
                ? Long.toString(firstTime) : null);
        customMap.put(CollectorKey.APP_MODIFICATION_TIME.value(), secondTime != 0
                ? Long.toString(secondTime) : null);
    }

    @Override
    CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_APP_INSTALLATION;
    }

    @Override
    void initialize(ProbeSession session, Map<String, String> customMap) {

        // After logDuration clears both fields, a later call fetches them again. If only
        // secondTime was cleared, firstTime stays non-zero and no refetch happens.
        if (session.getContext() != null && (firstTime == 0 && secondTime == 0)) {
            firstTime = AdIdProvider.getInstallTime(session.getContext());
            secondTime = AdIdProvider.getModificationTime(session.getContext());
            logDuration();
        }

    }
}
