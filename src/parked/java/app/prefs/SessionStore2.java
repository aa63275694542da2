/*
 * Keeps a small set of session values (two longs, an int and six strings) in memory and persists
 * them as one encrypted string in Android SharedPreferences. The preference file name is built in
 * the constructor from the package name and the encryption key, and without both, load, migration
 * and save return early. refresh first tries loadEncrypted, and only if that fails does it fall
 * back to migrateLegacy. migrateLegacy pulls individually stored keys and a separate signature
 * file into the fields and deletes them, after which save writes the combined encrypted value.
 * Setters mark the store dirty when a value changes, and save skips writing when a value is
 * already stored and nothing is dirty.
 */
package app.prefs;

import android.content.SharedPreferences;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

public class SessionStore2 {
    /**
     * Supplies the package name used in the preference file name and the appContext that opens
     * SharedPreferences; a null config disables all persistence.
     */
    private final AppEnvironment config;

    /**
     * Passed to CipherUtil for both encrypt and decrypt, and also forms the tail of prefsName, so
     * a different key reads and writes a different preference file.
     */
    private volatile String encryptionKey;
    /**
     * Stays null unless the constructor got a non-null config and a non-empty key; save,
     * loadEncrypted, migrateLegacy and refresh treat a null or empty name as no storage and return
     * early.
     */
    private volatile String prefsName = null;
    private long timestamp = 0;
    private long sequence = 0;
    private String token = null;
    private int version = 0;
    private String sessionId = null;
    private String deviceId = null;
    private String installId = null;
    private String userId = null;
    private String signature = null;
    /**
     * Set by any setter that changes a value and by the signature step of migrateLegacy; cleared
     * only after save has written the encrypted value, so a failed encryption leaves it set for
     * the next attempt.
     */
    private boolean dirty = false;

    // Keys and messages decoded in the static initializer
    static String trueValue;
    static String suffix;
    static String cipherKey;
    static String syncStartMessage;
    static String logErrorMessage;
    static String noContextMessage;
    static String unavailableMessage;
    static String sessionIdKey;
    static String deviceIdKey;
    static String installIdKey;
    static String userIdKey;
    static String separator;
    static String storedKey;
    static String signatureKey;
    static String fieldSeparator;
    static String sequenceKey;
    static String timestampKey;
    static String versionKey;
    static String parseErrorMessage;
    static String tokenKey;
    static String versionKeyAlias;
    static String timestampKeyAlias;
    static String installIdKeyAlias;
    static String sequenceKeyAlias;
    static String signatureKeyAlias;
    static String emptyString;
    static String storedKeyAlias;
    static String trueValueAlias;
    static String userIdKeyAlias;
    static String deviceIdKeyAlias;
    static String sessionIdKeyAlias;
    static String tokenKeyAlias;
    static String signaturePrefsName;
    private static String logTag;

    private static final int codeZero = 0;
    private static final int codeOne = 1;
    private static final int codeTwo = 2;
    private static final int codeThree = 3;
    private static final int codeFour = 4;
    private static final int codeFive = 5;
    private static final int codeSix = 6;
    private static final int codeSeven = 7;
    private static final int codeEight = 8;
    private static final int codeNine = 9;

    private static final int codeOneAlt = 1;

    static {
        // A plain assignment to a static declared further down is legal here because it does not
        // read the field; its declaration has no initializer, so this value survives, while
        // stateMarker's initializer runs after this block.
        branchCounter = 1185;
        // initKeys must run before the alias copies below, since each alias takes the reference
        // its base key holds at this moment; a later initKeys call would change the base keys but
        // not the aliases.
        initKeys(false);
        versionKeyAlias = versionKey;
        timestampKeyAlias = timestampKey;
        installIdKeyAlias = installIdKey;
        sequenceKeyAlias = sequenceKey;
        signatureKeyAlias = signatureKey;
        emptyString = "";
        storedKeyAlias = storedKey;
        trueValueAlias = trueValue;
        userIdKeyAlias = userIdKey;
        deviceIdKeyAlias = deviceIdKey;
        sessionIdKeyAlias = sessionIdKey;
        tokenKeyAlias = tokenKey;
        signaturePrefsName = signatureKey;
        logTag = AppLog.tagFor(SessionStore2.class);
    }

    public static int stateMarker = 3407;
    public static int branchCounter;

    /**
     * Fills the key and message strings from YBvUkc calls whose arguments are derived from
     * Constants2 values; every persisted field name, the cipher argument and both separators come
     * from here, so changing a call changes which preferences are read and written.
     */
    static void initKeys(boolean flag) {
        trueValue = YBvUkc.xXYjpf("", Constants2.trueValueSeed & 0xFFFF ^ 0xBC6D);
        suffix = YBvUkc.TRcVXj("", Constants2.suffixSeed & 0xFFFF ^ 0x7FC4);
        cipherKey = YBvUkc.NXZzvb("", Constants2.cipherKeySeed & 0xFFFF ^ 0x1873);
        syncStartMessage = YBvUkc.uwTqVV("", 241);
        logErrorMessage = YBvUkc.xXYjpf("", Constants2.logErrorSeed & 0xFFFF ^ 0x18F6);
        noContextMessage = YBvUkc.TRcVXj("", 385);
        unavailableMessage = YBvUkc.NXZzvb("", Constants2.unavailableSeed >>> 16 & 0xFFFF ^ 0xE1A5);
        sessionIdKey = YBvUkc.uwTqVV("", Constants2.sessionKeySeed >>> 16 & 0xFFFF ^ 0xC020);
        deviceIdKey = YBvUkc.xXYjpf("", 636);
        installIdKey = YBvUkc.TRcVXj("", Constants2.installKeySeed & 0xFFFF ^ 0x2E1B);
        userIdKey = YBvUkc.NXZzvb("", 484);
        separator = YBvUkc.uwTqVV("", Constants2.cipherKeySeed >>> 16 & 0xFFFF ^ 0x269C);
        storedKey = YBvUkc.xXYjpf("", Constants2.logErrorSeed & 0xFFFF ^ 0x1829);
        signatureKey = YBvUkc.TRcVXj("", Constants2.signatureKeySeed & 0xFFFF ^ 0x21DA);
        fieldSeparator = YBvUkc.NXZzvb("", Constants2.fieldSeparatorSeed >>> 16 & 0xFFFF ^ 0x3DDA);
        sequenceKey = YBvUkc.uwTqVV("", Constants2.signatureKeySeed & 0xFFFF ^ 0x2147);
        timestampKey = YBvUkc.xXYjpf("", Constants2.timestampKeySeed >>> 16 & 0xFFFF ^ 0x7841);
        versionKey = YBvUkc.TRcVXj("", Constants2.fieldSeparatorSeed & 0xFFFF ^ 0xAD53);
        parseErrorMessage = YBvUkc.NXZzvb("", 0);
        tokenKey = YBvUkc.uwTqVV("", Constants2.tokenKeySeed >>> 16 & 0xFFFF ^ 0xA4D);
    }

    /**
     * Resets each field to its default explicitly, then builds prefsName from the package name,
     * separator and key; for example package p and key k give p + separator + k. With a null
     * config or empty key the store still holds values in memory but can never load or save them.
     */
    public SessionStore2(AppEnvironment config, String encryptionKey) {
        timestamp = 0;
        sequence = 0;
        token = null;
        version = 0;
        sessionId = null;
        deviceId = null;
        installId = null;
        userId = null;
        signature = null;
        dirty = false;

        this.config = config;
        this.encryptionKey = encryptionKey;
        if (config != null && !StringUtils.isNullOrEmpty(encryptionKey)) {
            this.prefsName = config.getPackageName() + separator.intern() + encryptionKey;
        }
    }

    /**
     * Same result as save; both are synchronized on this instance, so the nested call re-enters
     * the lock already held.
     */
    synchronized boolean persistNow() {
        return save();
    }

    /**
     * Returns true only when a new encrypted value was written; false covers missing context, name
     * or key, an existing stored value with no pending changes, and an empty cipher result.
     */
    synchronized boolean save() {
        if (config == null || config.appContext == null
                || StringUtils.isNullOrEmpty(prefsName)
                || StringUtils.isNullOrEmpty(encryptionKey)) {
            return false;
        }
        SharedPreferences prefs = config.appContext
                .getSharedPreferences(prefsName, 0);

        // When no stored value exists yet, the write happens even if dirty is false, which lets
        // refresh persist fields migrated in step 2, where dirty is not set.
        if (ReflectionProbe.PrefHelper.hasPref(prefs, storedKey.intern()) && !dirty) {
            return false;
        }

        // Fields are joined in the fixed order timestamp, sequence, version, token, sessionId,
        // deviceId, installId, userId, signature, with emptyString between them; null or empty
        // strings are written as emptyString. loadEncrypted reads positions 0 to 3 in this same
        // order.
        String plain = timestamp + emptyString.intern()
                + sequence + emptyString.intern()
                + version + emptyString.intern()
                + (StringUtils.isNullOrEmpty(token) ? emptyString.intern() : token) + emptyString.intern()
                + (StringUtils.isNullOrEmpty(sessionId) ? emptyString.intern() : sessionId) + emptyString.intern()
                + (StringUtils.isNullOrEmpty(deviceId) ? emptyString.intern() : deviceId) + emptyString.intern()
                + (StringUtils.isNullOrEmpty(installId) ? emptyString.intern() : installId) + emptyString.intern()
                + (StringUtils.isNullOrEmpty(userId) ? emptyString.intern() : userId) + emptyString.intern()
                + (StringUtils.isNullOrEmpty(signature) ? emptyString.intern() : signature);

        // cipherKey is the third argument both here and in the decrypt call in loadEncrypted, so
        // the two must receive the same value.
        String encrypted = CipherUtil.encrypt(plain, encryptionKey, cipherKey.intern());
        if (StringUtils.isNullOrEmpty(encrypted)) {
            return false;
        }

        // Writes into the prefsName file under storedKey, the same file and key that the check
        // above and loadEncrypted use.
        ReflectionProbe.PrefHelper.writeString(config, prefsName, storedKey.intern(), encrypted);

        // Cleared only after the write call, so any early return above keeps pending changes
        // marked.
        dirty = false;
        return true;
    }

    // ── Getters ──────────────────────────────────────────────────────

    int getIntByKey(String fieldName) {
        // Only the version field is reachable; any other name, null or empty gives 0, which cannot
        // be told apart from a stored version of 0.
        if (!StringUtils.isNullOrEmpty(fieldName)) {
            if (fieldName.equals(versionKey.intern())) return version;
        }
        return 0;
    }

    long getLongByKey(String fieldName) {
        if (StringUtils.isNullOrEmpty(fieldName)) return 0L;
        // The switch on hashCode picks a candidate field and equals confirms it, so a different
        // name with the same hash falls through to 0 rather than returning the wrong field.
        switch (fieldName.hashCode()) {
            case -130003045:
                if (fieldName.equals(timestampKey.intern())) return timestamp;
                return 0L;
            case 325543574:
                if (fieldName.equals(sequenceKey.intern())) return sequence;
                return 0L;
            default:
                return 0L;
        }
    }

    String getStringByKey(String fieldName) {
        // Null, empty and unknown names all give null, as does a known field that was never set;
        // callers cannot tell these cases apart.
        if (StringUtils.isNullOrEmpty(fieldName)) return null;
        switch (fieldName.hashCode()) {
            case -1962630338:
                if (fieldName.equals(tokenKey.intern())) return token;
                return null;
            case -89133479:
                if (fieldName.equals(signatureKey.intern())) return signature;
                return null;
            case 342316631:
                if (fieldName.equals(sessionIdKey.intern())) return sessionId;
                return null;
            case 342316634:
                if (fieldName.equals(deviceIdKey.intern())) return deviceId;
                return null;
            case 342316638:
                if (fieldName.equals(installIdKey.intern())) return installId;
                return null;
            case 342316649:
                if (fieldName.equals(userIdKey.intern())) return userId;
                return null;
            default:
                return null;
        }
    }

    // ── Refresh ──────────────────────────────────────────────────────

    synchronized void refresh() {
        // The write check and name check come first, then the encrypted value is tried, and legacy
        // migration runs only if no usable encrypted value was loaded.
        if (!ReflectionProbe.PrefHelper.isWriteAllowed()) {
            AppLog.warnWithPrefix(logTag, unavailableMessage.intern());
            return;
        }
        if (config == null || StringUtils.isNullOrEmpty(prefsName)) {
            AppLog.logInfo(logTag, noContextMessage.intern());
            return;
        }

        if (loadEncrypted()) {
            return;
        }
        // When migration found anything, save is called at once so the next refresh finds the
        // encrypted value and skips migration; save's result is ignored here.
        if (migrateLegacy()) {
            AppLog.logInfo(logTag, syncStartMessage.intern());
            save();
        }
    }

    // ── Setters ──────────────────────────────────────────────────────

    synchronized boolean setIntField(String fieldName, int value) {
        // Only versionKey is accepted; the version is stored even if unchanged and dirty is never
        // set, so a version change alone is not written when a stored value already exists.
        if (fieldName != null && fieldName.equals(versionKey.intern())) {
            version = value;
            return true;
        }
        return false;
    }

    /**
     * A null value is refused with false. For a known field the setter returns true when the value
     * equals the current one, when the current value is non-null but hasText reports false, or
     * after storing the value and setting dirty. For example, with token set to abc, setting abc
     * changes nothing and setting xyz stores xyz and sets dirty.
     */
    synchronized boolean setStringField(String fieldName, String value) {
        if (StringUtils.isNullOrEmpty(fieldName) || value == null) return false;
        switch (fieldName.hashCode()) {
            case -1962630338:
                if (fieldName.equals(tokenKey.intern())) {
                    // A current value that is non-null without text is kept and the new value is
                    // dropped while still reporting success; only a null current value or one with
                    // text can be replaced.
                    if (token != null && (!StringUtils.hasText(token) || token.equals(value))) {
                        return true;
                    }
                    token = value;
                    dirty = true;
                    return true;
                }
                return false;
            case -89133479:
                if (fieldName.equals(signatureKey.intern())) {
                    if (signature != null && (!StringUtils.hasText(signature) || signature.equals(value))) {
                        return true;
                    }
                    signature = value;
                    dirty = true;
                    return true;
                }
                return false;
            case 342316631:
                if (fieldName.equals(sessionIdKey.intern())) {
                    if (sessionId != null && (!StringUtils.hasText(sessionId) || sessionId.equals(value))) {
                        return true;
                    }
                    sessionId = value;
                    dirty = true;
                    return true;
                }
                return false;
            case 342316634:
                if (fieldName.equals(deviceIdKey.intern())) {
                    if (deviceId != null && (!StringUtils.hasText(deviceId) || deviceId.equals(value))) {
                        return true;
                    }
                    deviceId = value;
                    dirty = true;
                    return true;
                }
                return false;
            case 342316638:
                if (fieldName.equals(installIdKey.intern())) {
                    if (installId != null && (!StringUtils.hasText(installId) || installId.equals(value))) {
                        return true;
                    }
                    installId = value;
                    dirty = true;
                    return true;
                }
                return false;
            case 342316649:
                if (fieldName.equals(userIdKey.intern())) {
                    if (userId != null && (!StringUtils.hasText(userId) || userId.equals(value))) {
                        return true;
                    }
                    userId = value;
                    dirty = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Accepts any long, including 0 and negatives; writing the current value returns true without
     * touching dirty, so repeated identical updates do not force a save.
     */
    synchronized boolean setLongField(String fieldName, long value) {
        if (StringUtils.isNullOrEmpty(fieldName)) return false;
        switch (fieldName.hashCode()) {
            case -130003045:
                if (fieldName.equals(timestampKey.intern())) {
                    if (timestamp == value) {
                        return true;
                    }
                    timestamp = value;
                    dirty = true;
                    return true;
                }
                return false;
            case 325543574:
                if (fieldName.equals(sequenceKey.intern())) {
                    if (sequence == value) {
                        return true;
                    }
                    sequence = value;
                    dirty = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    // ── Load from prefs ──────────────────────────────────────────────

    synchronized boolean loadEncrypted() {
        // Returns false without touching any field when writing is not allowed, the name or key is
        // missing, or nothing is stored under storedKey.
        if (!ReflectionProbe.PrefHelper.isWriteAllowed()) return false;
        if (config == null || StringUtils.isNullOrEmpty(prefsName)
                || StringUtils.isNullOrEmpty(encryptionKey)) {
            return false;
        }
        SharedPreferences prefs = config.appContext
                .getSharedPreferences(prefsName, 0);

        if (!ReflectionProbe.PrefHelper.hasPref(prefs, storedKey.intern())) {
            return false;
        }

        try {
            // An empty stored or decrypted value is treated like a missing one and leads to false.
            String encrypted = ReflectionProbe.PrefHelper.getStringPref(prefs, storedKey.intern(), "".intern());
            if (StringUtils.isNullOrEmpty(encrypted)) return false;

            String plain = CipherUtil.decrypt(encrypted, encryptionKey, cipherKey.intern());
            if (StringUtils.isNullOrEmpty(plain)) return false;

            // A limit of -1 keeps trailing empty strings, so empty trailing fields such as a blank
            // signature still count toward the field count.
            String[] parts = plain.split(fieldSeparator.intern(), -1);
            // The accepted counts are derived from Constants2 values; if neither this split nor
            // the fallback split gives an accepted count, no field is changed.
            if (parts.length != (Constants2.fieldCountSeed >>> 24 & 0xFF ^ 0x98)) {
                // Fall back to the older separator and field counts
                parts = plain.split("".intern(), -1);
                if (parts.length != (Constants2.legacyFieldCountSeed >>> 8 & 0xFF ^ 0x37)
                        && parts.length != (Constants2.extendedFieldCountSeed >>> 8 & 0xFF ^ 0xF6)) {
                    return false; // unexpected format
                }
            }

            // Fields are overwritten as they are parsed, so an empty token here, or a number that
            // fails to parse below, returns false with token and any earlier fields already
            // replaced.
            token = parts[3];
            if (StringUtils.isNullOrEmpty(token)) return false;

            timestamp = Long.parseLong(parts[0]);
            sequence = Long.parseLong(parts[1]);
            version = Integer.parseInt(parts[2]);

            // A marker at [4] means the token carries a suffix and the later fields are shifted by one
            if (parts.length == (Constants2.timestampKeySeed >>> 16 & 0xFF ^ 0xEA)
                    && parts[4].equalsIgnoreCase(trueValue.intern())) {
                token = token + suffix.intern();
                sessionId = parts[5];
                deviceId = parts[6];
                installId = parts[7];
                userId = parts[8];
                // The signature index is derived from a Constants2 value rather than written as a
                // literal.
                signature = parts[Constants2.trueValueSeed >>> 8 & 0xFF ^ 0xB7];
            } else {
                sessionId = parts[4];
                deviceId = parts[5];
                installId = parts[6];
                userId = parts[7];
                signature = parts[8];
            }
            return true;
        } catch (ClassCastException | NumberFormatException e) {
            AppLog.logInfo(logTag, parseErrorMessage.intern(), e.toString());
            ErrorCollector2.getInstance().report(e);
            return false;
        }
    }

    // ── Migration ────────────────────────────────────────────────────

    synchronized boolean migrateLegacy() {
        // The encryption key is not checked here, but prefsName is only non-empty when the
        // constructor received a key.
        if (!ReflectionProbe.PrefHelper.isWriteAllowed()) return false;
        if (config == null || config.appContext == null
                || StringUtils.isNullOrEmpty(prefsName)) {
            return false;
        }
        // Becomes true when any legacy value is found in either step; refresh uses it to decide
        // whether to save.
        boolean migrated = false;

        // ── Step 1: signature ────────────────────────────────────────
        SharedPreferences newPrefs = config.appContext
                .getSharedPreferences(signatureKey.intern(), 0);
        // The signature sits in its own preference file named signatureKey, under that same key;
        // once found, dirty and migrated are set even if the read throws, and the key is then
        // removed.
        if (ReflectionProbe.PrefHelper.hasPref(newPrefs, signatureKey.intern())) {
            try {
                signature = ReflectionProbe.PrefHelper.getStringPref(newPrefs, signatureKey.intern(), "".intern());
            } catch (ClassCastException e) {
                AppLog.logInfo(logTag, logErrorMessage.intern(), e.toString());
                ErrorCollector2.getInstance().report(e);
            }
            // dirty is set here but not in step 2, so the save after migration can overwrite an
            // existing stored value only when a signature was found.
            dirty = true;
            migrated = true;
            // apply writes asynchronously on Android, so the removal may not be on disk yet when
            // this method returns.
            SharedPreferences.Editor ed = ReflectionProbe.PrefHelper.openEditor(newPrefs);
            if (ed != null) {
                ed.remove(signatureKey.intern());
                ed.apply();
            }
        }

        // ── Step 2: individually stored fields ───────────────────────
        SharedPreferences legacy = config.appContext
                .getSharedPreferences(prefsName, 0);
        // A ClassCastException from any read stops the remaining reads in this block; fields
        // already read keep their new values and migrated keeps whatever it reached.
        try {
            if (ReflectionProbe.PrefHelper.hasPref(legacy, timestampKey.intern())) {
                timestamp = ReflectionProbe.PrefHelper.getLongPref(legacy, timestampKey.intern(), 0L);
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, sequenceKey.intern())) {
                sequence = ReflectionProbe.PrefHelper.getLongPref(legacy, sequenceKey.intern(), 0L);
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, tokenKey.intern())) {
                token = ReflectionProbe.PrefHelper.getStringPref(legacy, tokenKey.intern(), "".intern());
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, versionKey.intern())) {
                version = ReflectionProbe.PrefHelper.getIntPref(legacy, versionKey.intern(), 0);
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, sessionIdKey.intern())) {
                sessionId = ReflectionProbe.PrefHelper.getStringPref(legacy, sessionIdKey.intern(), emptyString);
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, deviceIdKey.intern())) {
                deviceId = ReflectionProbe.PrefHelper.getStringPref(legacy, deviceIdKey.intern(), emptyString);
                migrated = true;
            }
            // The alias keys hold the same strings as installIdKey and userIdKey, copied in the
            // static initializer, so these reads use the same preference names as the others.
            if (ReflectionProbe.PrefHelper.hasPref(legacy, installIdKeyAlias)) {
                installId = ReflectionProbe.PrefHelper.getStringPref(legacy, installIdKeyAlias, emptyString);
                migrated = true;
            }
            if (ReflectionProbe.PrefHelper.hasPref(legacy, userIdKeyAlias)) {
                userId = ReflectionProbe.PrefHelper.getStringPref(legacy, userIdKeyAlias, emptyString);
                migrated = true;
            }
        } catch (ClassCastException e) {
            AppLog.logInfo(logTag, logErrorMessage.intern(), e.toString());
            ErrorCollector2.getInstance().report(e);
        }

        // Removal runs whether or not the reads succeeded and covers all eight legacy keys,
        // including any skipped because of an exception above, so a later migration finds none of
        // them.
        SharedPreferences.Editor legacyEd = ReflectionProbe.PrefHelper.openEditor(legacy);
        if (legacyEd != null) {
            legacyEd.remove(timestampKeyAlias);
            legacyEd.remove(sequenceKeyAlias);
            legacyEd.remove(tokenKeyAlias);
            legacyEd.remove(versionKeyAlias);
            legacyEd.remove(sessionIdKeyAlias);
            legacyEd.remove(userIdKeyAlias);
            legacyEd.remove(installIdKeyAlias);
            legacyEd.remove(deviceIdKeyAlias);
            legacyEd.apply();
        }

        return migrated;
    }

    /**
     * Compares only timestamp, sequence, token and version, ignoring the identifiers and
     * signature; equals is called on tokenValue, so it must not be null, while a null stored token
     * simply counts as different.
     */
    boolean differsFrom(long timestampValue, long sequenceValue, String tokenValue, int versionValue) {
        if (timestampValue == timestamp && sequenceValue == sequence
                && tokenValue.equals(this.token)
                && versionValue == version) {
            return false;
        }
        return true;
    }

    // ── Reset ────────────────────────────────────────────────────────
    void reset() {
        // Clears the values in memory only; dirty is left as it was and nothing is written until a
        // later save.
        timestamp = 0;
        sequence = 0;
        token = null;
        version = 0;
        sessionId = null;
        deviceId = null;
        installId = null;
        userId = null;
        signature = null;
    }
}
