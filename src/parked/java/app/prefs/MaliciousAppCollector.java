/*
 * Computes a bitmask of risk flags at most once per collector and publishes it as a status entry.
 * collect reads the advertising id from the accumulator and the session id from the probe session,
 * then computeFlags combines an id lookup, a native file check and hashed comparisons against
 * values kept in the session store. While riskFlags is zero, each collect call computes it again;
 * once it is non-zero, later calls keep it and putStatus starts writing it. The static initializer
 * fills the labels before logging uses them.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.nio.charset.Charset;
import java.util.Map;

class MaliciousAppCollector extends BaseCollector {
    /**
     * Single bits OR-ed into riskFlags; for example, an id found plus a match gives 0x1 | 0x4 = 5.
     */
    private static final int FLAG_ID_FOUND = 0x1;
    private static final int FLAG_LIMITED_TRACKING = 0x2;
    private static final int FLAG_MATCH = 0x4;

    public static int stateCounter = 9182;

    public static int flowState = 7523;

    static String valueLabel;
    static String idLabel;
    static String logPrefix;

    static String hashLabel;
    static String emptyResultTag;
    static String secondLabel;
    static String endLabel;
    static String separatorLabel;
    static String zLabel;
    static String adIdLabel;
    static String logTag;
    static String resultTag;

    static {
        initStrings(false);
        logTagName = AppLog.tagFor(MaliciousAppCollector.class);
    }

    private final SessionStore2 store;
    /**
     * Zero means either not computed yet or nothing flagged, so collect retries and putStatus
     * writes nothing.
     */
    int riskFlags;
    private static String logTagName;

    MaliciousAppCollector(long interval, boolean enabled, SessionStore2 store) {
        super(interval, enabled);
        this.store = store;
    }

    @Override
    void putStatus(Map<String, String> logger) {
        // The mask is written as a decimal string, for example "5" for flags 0x1 and 0x4.
        if (logger != null && this.riskFlags != 0) {
            String key = CollectorKey.MALICIOUS_APP_STATUS.value();
            
            logger.put(key, String.valueOf(this.riskFlags));
        }
    }

    @Override
    void collect(final ProbeSession probeSession, Map<String, String> accumulator) {
        // The context is needed by computeFlags for the Android id lookup, so nothing runs without
        // it.
        if (probeSession.getContext() == null) {
            return;
        }
        
        if ((probeSession.getHandle() != null) 
                && (accumulator != null)
                && (this.riskFlags == 0)) {
            AppEnvironment context = probeSession.getContext();
            String adId = accumulator.get(CollectorKey.ADVERTISING_ID.value());
            String sessionId = probeSession.getSessionId();
            
            // This replaces any earlier value, and the handle's own flag is OR-ed in afterwards.
            this.riskFlags = computeFlags(context, adId, sessionId);
            
            // The handle may report the same risk flag on its own
            if (probeSession.getHandle().isFlagged()) {
                this.riskFlags |= FLAG_LIMITED_TRACKING;
            }
        }
    }
    
    private int computeFlags(final AppEnvironment ctx, final String adValue, final String sid) {
        String collected = AdIdProvider.getId();
        int flags = 0;
        if (collected != null) {
            AppLog.NoOpLog.logError(logTagName, logTag.intern() + collected);
            flags = FLAG_ID_FOUND;
        }

        // The suspicious-file check only runs when the native gatherer reports it is not loaded.
        if(!NativeGatherer.getInstance().isLoaded()) {
            if (NativeGatherer.getInstance().hasSuspiciousFiles()) {
                flags |= FLAG_LIMITED_TRACKING;
            }
        }

        if(StringUtils.isAllowedHost(adValue)) {
            // With no old value and normalizeNew false, only the comparison with the stored hash
            // can set the match flag.
            if(checkAndRecord(adIdLabel.intern(), adValue, null, false)) {
                flags |= FLAG_MATCH;
            }
        }

        // The Android id is passed as the old value with normalizeNew true, so a session id that
        // hashes differently from it sets the match flag on its own.
        if(checkAndRecord(hashLabel.intern(), sid, DeviceIdentifier.getAndroidId(ctx), true)) {
            flags |= FLAG_MATCH;
        }

        return flags;
    }

    // Hashes both values, stores the new hash when nothing or the raw value was stored,
    // and reports whether the value differs from the stored or the old one.
    boolean checkAndRecord(String type, String newVal, String oldVal, boolean normalizeNew) {
        if(this.store == null) {
            return false;
        } else {
            // Null or empty input becomes "", which the checks below treat as having no value.
            String hashedNew = StringUtils.isNullOrEmpty(newVal)? "".intern() : StringUtils.tertiaryDigestHex(newVal.getBytes(Charset.defaultCharset()));
            String hashedOld = StringUtils.isNullOrEmpty(oldVal)? "".intern() : StringUtils.tertiaryDigestHex(oldVal.getBytes(Charset.defaultCharset()));
            String stored = this.store.getStringByKey(type);
            // && binds tighter than ||, so this stores the new hash when the store is empty and
            // the hash is non-empty, or when the store holds the raw new value.
            if(StringUtils.isNullOrEmpty(stored) && StringUtils.hasText(hashedNew) || newVal != null && newVal.equalsIgnoreCase(stored)) {
                AppLog.NoOpLog.logVerbose(logTagName, (StringUtils.isNullOrEmpty(stored)? emptyResultTag.intern() : resultTag.intern()) + idLabel.intern() + type + endLabel.intern());
                this.store.setStringField(type, hashedNew);
                stored = hashedNew;
            }

            AppLog.NoOpLog.logVerbose(logTagName, logPrefix.intern() + type + valueLabel.intern() + stored + separatorLabel.intern() + newVal + secondLabel.intern() + oldVal + zLabel.intern() + normalizeNew);
            // With no new value, the result is true when normalizeNew is set and an old value
            // exists, or when anything is stored.
            if(StringUtils.isNullOrEmpty(hashedNew)) {
                return normalizeNew && StringUtils.hasText(hashedOld) || StringUtils.hasText(stored);
            } else if(normalizeNew && !hashedNew.equalsIgnoreCase(hashedOld)) {
                return true;
            } else {
                // For example, new value "a" with an empty store and normalizeNew false stores
                // hash("a"), so this returns false.
                return !hashedNew.equalsIgnoreCase(stored);
            }
        }
    }

    @Override
    BaseCollector.CollectorType getCollectorType() {
        return BaseCollector.CollectorType.COLLECTOR_TYPE_MALICIOUS_APPS;
    }

    /**
     * Each label is assigned from a helper call; the flag passed in is not read here.
     */
    static void initStrings(boolean state) {
        separatorLabel = YBvUkc.xXYjpf("", 116);
        endLabel = YBvUkc.TRcVXj("", Constants2.NEqOWq >>> 16 & 0x0000ffff ^ 0x00003cc4);
        valueLabel = YBvUkc.NXZzvb("", 72);
        zLabel = YBvUkc.uwTqVV("", Constants2.vvUqqG & 0x0000ffff ^ 0x0000c932);
        secondLabel = YBvUkc.xXYjpf("", 129);
        idLabel = YBvUkc.TRcVXj("", Constants2.VhvPhR & 0x0000ffff ^ 0x00006b71);
        logTag = YBvUkc.NXZzvb("", Constants2.pKLKek >>> 16 & 0x0000ffff ^ 0x0000e555);
        adIdLabel = YBvUkc.uwTqVV("", Constants2.WEOXeR >>> 16 & 0x0000ffff ^ 0x0000437d);
        hashLabel = YBvUkc.xXYjpf("", Constants2.zBBcD & 0x0000ffff ^ 0x00002e73);
        emptyResultTag = YBvUkc.TRcVXj("", Constants2.WEOXeR & 0x0000ffff ^ 0x00003629);
        resultTag = YBvUkc.NXZzvb("", 111);
        logPrefix = YBvUkc.uwTqVV("", Constants2.pKLKek >>> 16 & 0x0000ffff ^ 0x0000e7be);
    }
}
