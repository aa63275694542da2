/*
 * Wraps a native-backed NativeGathererHelper in a single shared instance that the rest of the
 * package queries for device data, hashes, encodings and status codes. initNative loads the helper
 * once under a lock and sets the loaded flag. Every other method forwards to the helper only while
 * that flag is set and its input passes simple checks; otherwise it returns a fixed fallback such
 * as null, 0, -1 or an empty string. Any throwable from the helper is logged under logTag with
 * errorMessage and recorded in ErrorCollector2. Several methods then check the thread's interrupt
 * flag and throw InterruptedException. release calls finit on the helper and clears the flag, so
 * initNative can load again later.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.NativeGathererHelper;
import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Only one instance exists. The constructor is private and the nested holder class creates
 * INSTANCE, which getInstance returns.
 */
public class NativeGatherer {
    // Guard values for the mixing blocks below; none of those blocks run while both keep their initial values.
    public static int counter = 8602;

    /**
     * Assigned 8784 in the static initializer. That is 0x2250 and one above 8783, so every `seed
     * <= 8783` test and every `(seed ^ 0x2250) != 0` test below is false while it keeps that
     * value.
     */
    public static int seed;

    /**
     * Obtained from AppLog.tagFor as the last step of class initialization. Every log call in the
     * class passes it as the tag.
     */
    private static String logTag;
    private static String fallbackMessage;

    /**
     * Set true only when helper.mSJjga reports success inside initNative. It is reset to false
     * when loading throws and whenever release runs. Each forwarding method tests it first, so
     * before a successful load they all return their fallback without touching the helper.
     */
    boolean loaded = false;
    /**
     * Taken only by initNative. Because of the second check inside the lock, a thread that waits
     * behind a successful load returns true without calling mSJjga again.
     */
    private final Lock lock = new ReentrantLock();
    /**
     * Set by detectSuspiciousFiles when a matching file name is found. No code in the class sets
     * it back to false, so once true it stays true for the life of the instance.
     */
    private boolean suspiciousFileFound = false;
    /**
     * One helper per instance. getHelper exposes it so that getAddresses can call it directly.
     */
    private final NativeGathererHelper helper = new NativeGathererHelper();
    private static String interruptTag;
    /**
     * The seven message fields from here to securityErrorMessage are all assigned by initStrings
     * during class initialization. They are used only as log text.
     */
    static String errorMessage;
    static String interruptedMessage;
    static String disabledMessage;
    static String enabledMessage;
    static String successMessage;
    static String failureMessage;
    static String securityErrorMessage;

    static {
        // Must stay above initStrings and the checks below. With 8784 both `initialSeed <= 8783`
        // branches are skipped, so the code goes straight to copying the messages.
        seed = 8784;
        // Must run before the next lines read errorMessage and interruptedMessage. Otherwise
        // fallbackMessage and interruptTag would capture null.
        initStrings(false);
        int initialSeed = seed;
        if (initialSeed <= 8783) {
            int seedValue;
            do {
                seedValue = seed;
            } while (seedValue + 26 != 42);
            while (true) {
                seed = seed + seedValue >> 90;
            }
        }
        // Captures the errorMessage reference as it stands right after initStrings. A later
        // reassignment of errorMessage does not change it.
        fallbackMessage = errorMessage;
        String interrupted = interruptedMessage;
        if (initialSeed <= 8783) {
            while (true) {
                int seedValue = seed;
                int probe = seedValue + 13;
                if (probe != 42) {
                    if (probe != 100) {
                        continue;
                    }
                } else {
                    seed = seed % 117 % 49;
                }
                while (true) {
                    seed = (seed + seedValue) * 58 >> 118;
                    seed = seed % 117 % 49;
                }
            }
        }
        interruptTag = interrupted;
        // Runs after every string field is set, so no log call can observe a null tag once class
        // initialization finishes.
        logTag = AppLog.tagFor(NativeGatherer.class);
    }

    /**
     * Private so that only NativeGathererInstance can create the single instance.
     */
    private NativeGatherer() {
    }

    /**
     * Static entry point that goes through the singleton. Passing NetworkAddresses.Entry.class
     * lets the helper build an array of that element type, and its result is cast to Entry[]. The
     * method returns null when the helper is not loaded, and also when the helper or the cast
     * throws; in that case the error is logged and recorded first.
     */
    static NetworkAddresses.Entry[] getAddresses() {
        try {
            if (getInstance().isLoaded()) {
                return (NetworkAddresses.Entry[]) getInstance().getHelper().getAddresses(NetworkAddresses.Entry.class);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return null;
    }

    /**
     * Fills the message fields by calling YBvUkc methods with an empty string and an int key.
     * Three of the keys are built from StringKeys.Values fields: the low 16 bits of errorKey or
     * successKey, or the high 16 bits of failureKey (via >>> 16), XORed with a fixed constant. The
     * other four keys are literal ints. The boolean parameter does not affect the result.
     */
    static void initStrings(boolean b) {
        enabledMessage = YBvUkc.xXYjpf("", 108);
        errorMessage = YBvUkc.TRcVXj("", StringKeys.Values.errorKey & 0xffff ^ 0x68a2);
        interruptedMessage = YBvUkc.NXZzvb("", 216);
        successMessage = YBvUkc.uwTqVV("", StringKeys.Values.successKey & 0xffff ^ 0x7cfb);
        securityErrorMessage = YBvUkc.xXYjpf("", 122);
        failureMessage = YBvUkc.TRcVXj("", StringKeys.Values.failureKey >>> 16 & 0xffff ^ 0x9a51);
        disabledMessage = YBvUkc.NXZzvb("", 251);
    }

    /**
     * Holder idiom. The JVM initializes NativeGathererInstance on the first call here, which
     * creates exactly one NativeGatherer, and later calls return that same object.
     */
    public static NativeGatherer getInstance() {
        return NativeGatherer.NativeGathererInstance.INSTANCE;
    }

    /**
     * Maps the helper's int to SelinuxState.values()[mode], but only for modes 0 through 4. For
     * example, 2 gives the third constant, while -1 or 5 gives null. If SelinuxState had fewer
     * than five constants, a high index would throw; that is caught, logged and returns null. The
     * InterruptedException raised after the lookup is checked but not declared, so the outer catch
     * passes it through rethrow unchanged.
     */
    SelinuxState getSelinuxMode() {
        try {
            SelinuxState state = null;
            try {
                if (this.loaded) {
                    final int selinuxMode = this.helper.getSelinuxMode();
                    if (selinuxMode >= 0 && selinuxMode <= 4) {
                        state = SelinuxState.values()[selinuxMode];
                    }
                }
            } catch (Throwable t) {
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
                ErrorCollector2.getInstance().record(t);
            }
            // Thread.interrupted() also clears the flag. A caller that catches this exception and
            // wants the thread to stay interrupted must set the flag again.
            if (Thread.interrupted()) {
                AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.interruptedMessage.intern());
                throw new InterruptedException();
            }
            return state;
        } catch (Throwable undeclared) {
            // rethrow always throws, so this outer throw never executes. Its declared
            // RuntimeException return type only lets the statement compile as a throw.
            throw rethrow(undeclared);
        }
    }

    /**
     * A null name, a null helper result, not being loaded, or a helper failure all yield null. A
     * successful result comes from Arrays.asList, a fixed-size view of the helper's array, so add
     * and remove on the returned list throw UnsupportedOperationException.
     */
    List<String> getFontList(final String s) {
        try {
            List<String> fonts = null;
            try {
                if (this.loaded && s != null) {
                    final String[] fontList = this.helper.getFontList(s);
                    if (fontList != null) {
                        fonts = Arrays.asList(fontList);
                    }
                }
            } catch (Throwable t) {
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
                ErrorCollector2.getInstance().record(t);
            }
            if (Thread.interrupted()) {
                AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.interruptedMessage.intern());
                throw new InterruptedException();
            }
            return fonts;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Like the other encoders, it returns null when not loaded, on null input or on helper
     * failure. Unlike getFontList, it performs no interrupt check.
     */
    String md5(final String s) {
        String md5 = null;
        try {
            if (this.loaded && s != null) {
                md5 = this.helper.md5(s);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return md5;
    }

    /**
     * Logs enabledMessage or disabledMessage on every call, before the null check, so a null array
     * still produces a log line. InterruptedException is declared here, so no rethrow wrapper is
     * needed.
     */
    String[] checkURLs(final String[] array) throws InterruptedException {
        String[] array2 = null;
        try {
            AppLog.logInfo(NativeGatherer.logTag, (this.loaded ? NativeGatherer.enabledMessage : NativeGatherer.disabledMessage).intern());
            if (this.loaded && array != null) {
                array2 = this.helper.checkURLs(array);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        if (Thread.interrupted()) {
            AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.interruptedMessage.intern());
            throw new InterruptedException();
        }
        return array2;
    }

    /**
     * An empty array returns null without reaching the helper. sha1Hex and sha256Hex, by contrast,
     * pass a zero-length array through.
     */
    String sha1Base32(final byte[] array) {
        String sha1Base32Encode = null;
        try {
            if (this.loaded && array != null && array.length > 0) {
                sha1Base32Encode = this.helper.sha1Base32Encode(array);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return sha1Base32Encode;
    }

    /**
     * n must be positive. For example, 0 or -3 returns null without a helper call.
     */
    String getRandomString(final int n) {
        String randomString = null;
        try {
            if (this.loaded && n > 0) {
                randomString = this.helper.getRandomString(n);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return randomString;
    }

    /**
     * A null array or an unloaded helper returns null. An empty array is still sent to the helper.
     */
    String sha1Hex(final byte[] array) {
        String sha1HexEncode = null;
        try {
            if (this.loaded && array != null) {
                sha1HexEncode = this.helper.sha1HexEncode(array);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return sha1HexEncode;
    }

    /**
     * Silently does nothing before initNative succeeds. The setting is not stored here, so it must
     * be applied again after a later load.
     */
    void setInfoLogging(final int infoLogging) {
        try {
            if (this.loaded) {
                this.helper.setInfoLogging(infoLogging);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
    }

    /**
     * Returns the helper's long code. 0 is returned both when not loaded and when the helper
     * throws, so a caller cannot tell those cases apart from a real code of 0.
     */
    long getTamperCode(final int n) {
        try {
            if (this.loaded) {
                return this.helper.getTamperCode(n);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return 0L;
        }
        if ((counter ^ 0x219a) != 0) {
            if ((seed ^ 0x2250) != 0) {
                int seedValue;
                do {
                    seedValue = seed;
                } while (seedValue + 39 != 21);
                seed = seedValue + seedValue + seedValue ^ 0x1118;
            }
            int counterValue;
            while (true) {
                counterValue = counter;
                int probe = counterValue + 26;
                if (probe == 22) {
                    break;
                }
                if (probe != 188) {
                    if (probe != 317) {
                        continue;
                    }
                    counter = counterValue * 109 >> 89;
                    if ((seed ^ 0x2250) != 0) {
                        int seedValue;
                        do {
                            seedValue = seed;
                        } while (seedValue + 39 != 21);
                        seed = seedValue + seedValue + seedValue ^ 0x1118;
                    }
                    continue;
                }
                counter = (counterValue + counterValue ^ 0x104a) * 63;
            }
            while (true) {
                counter = (counter + counterValue >> 71) + counterValue;
                if (seed <= 8783) {
                    int seedValue;
                    while (true) {
                        seedValue = seed;
                        int probe = seedValue + 52;
                        if (probe == 63) {
                            break;
                        }
                        if (probe != 212) {
                            continue;
                        }
                        seed = (seedValue + seedValue) * 59 >> 103;
                    }
                    seed = (seedValue ^ 0x831) + seedValue >> 35;
                }
            }
        }
        // Reached when the helper is not loaded. It is the same 0 that the failure path returns.
        return 0L;
    }

    /**
     * other is tested before s, and both must pass StringUtils.hasText. If either fails, the
     * helper is not called and the result is null.
     */
    String xor(final String s, final String other) {
        String xor = null;
        try {
            if (this.loaded && StringUtils.hasText(other)) {
                if (StringUtils.hasText(s)) {
                    xor = this.helper.xor(s, other);
                }
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return xor;
    }

    /**
     * Same contract as sha1Hex: a null array or an unloaded helper returns null, and an empty
     * array is forwarded.
     */
    String sha256Hex(final byte[] array) {
        String sha256HexEncode = null;
        try {
            if (this.loaded && array != null) {
                sha256HexEncode = this.helper.sha256HexEncode(array);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return sha256HexEncode;
    }

    /**
     * Calls the helper only when ReflectionProbe's sdkInt is below flagChi. At or above it, or
     * when not loaded, the result is null. appEnvironment is dereferenced only inside the guarded
     * call, so a null argument with the gate open becomes a caught, logged failure that returns
     * null.
     */
    String getConnections(final AppEnvironment appEnvironment) {
        try {
            if (this.loaded && ReflectionProbe.BuildInfo.VersionProbe.sdkInt < ReflectionProbe.BuildInfo.KeyTable.flagChi) {
                return this.helper.getConnections(appEnvironment.appContext);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return null;
        }
        if (seed <= 8783) {
            while (true) {
                int seedValue = seed;
                int probe = seedValue + 26;
                if (probe != 41) {
                    if (probe != 134) {
                        if (probe != 313) {
                            continue;
                        }
                    } else {
                        seed = (seed >> 66) % 40;
                    }
                } else {
                    seed = seedValue * 38 % 27;
                    seed = (seed >> 66) % 40;
                }
                seed = seed % 77 + seedValue;
            }
        }
        // Fallback for an unloaded helper or a closed SDK gate. It is the same null that failures
        // return.
        return null;
    }

    /**
     * Forwards the path together with hashType.algorithm. A blank path returns null without a
     * helper call. A null hashType throws inside the inner try and is logged as a failure, which
     * also returns null.
     */
    String hashFile(final String s, final HashType hashType) {
        try {
            String hashFile = null;
            try {
                if (this.loaded && StringUtils.hasText(s)) {
                    hashFile = this.helper.hashFile(s, hashType.algorithm);
                }
            } catch (Throwable t) {
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
                ErrorCollector2.getInstance().record(t);
            }
            if (Thread.interrupted()) {
                AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.interruptedMessage.intern());
                throw new InterruptedException();
            }
            return hashFile;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * 0 means either not loaded or a helper failure. It is never a core count obtained from the
     * helper.
     */
    int getCpuCores() {
        try {
            if (this.loaded) {
                return this.helper.getCpuCores();
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return 0;
        }
        if (counter <= 8601) {
            int seedValue;
            resolved: {
                if ((seed ^ 0x2250) != 0) {
                    int probe;
                    do {
                        seedValue = seed;
                        probe = seedValue + 39;
                        if (probe == 40) {
                            break resolved;
                        }
                    } while (probe != 112);
                    seed = seedValue >> 58 ^ 0x1420;
                }
                mixing:
                while (true) {
                    int counterValue = counter;
                    int probe = counterValue + 26;
                    afterSecond: {
                        afterFirst: {
                            if (probe != 80) {
                                if (probe == 249) {
                                    break afterFirst;
                                }
                                if (probe == 255) {
                                    break afterSecond;
                                }
                                if (probe != 443) {
                                    continue;
                                }
                                counter = (counterValue ^ 0x99a) % 31;
                                if ((seed ^ 0x2250) == 0) {
                                    break afterFirst;
                                }
                            } else {
                                counter = counterValue + counterValue ^ 0x9c2;
                                if ((seed ^ 0x2250) == 0) {
                                    break afterFirst;
                                }
                            }
                            while (true) {
                                int current = seed;
                                if (current + 65 != 50) {
                                    continue;
                                }
                                seed = current % 98 * 51 >> 62;
                            }
                        }
                        counter = (counter >> 77) * 16;
                        if ((seed ^ 0x2250) != 0) {
                            int current;
                            do {
                                current = seed;
                            } while (current + 78 != 79);
                            while (true) {
                                seed = (seed ^ 0x569) + current;
                            }
                        }
                    }
                    counter = (counter >> 75 ^ 0x14a2) * 7;
                    if (seed <= 8783) {
                        int seedProbe;
                        do {
                            seedValue = seed;
                            seedProbe = seedValue + 39;
                            if (seedProbe == 40) {
                                break mixing;
                            }
                        } while (seedProbe != 112);
                        seed = seedValue >> 58 ^ 0x1420;
                    }
                }
            }
            while (true) {
                seed = seed + seedValue >> 54;
            }
        }
        // Reached when the helper is not loaded, and it matches the failure value.
        return 0;
    }

    /**
     * null when not loaded or on failure. Otherwise this is whatever string the helper returns.
     */
    String getBinaryArch() {
        try {
            if (this.loaded) {
                return this.helper.getBinaryArch();
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return null;
        }
        if (counter <= 8601) {
            while (true) {
                int counterValue = counter;
                int probe = counterValue + 26;
                if (probe == 33) {
                    break;
                }
                if (probe != 111) {
                    if (probe != 127) {
                        continue;
                    }
                } else {
                    counter = counterValue % 121 * 84;
                    if (seed <= 8783) {
                        while (true) {
                            int seedValue = seed;
                            int seedProbe = seedValue + 78;
                            int next;
                            if (seedProbe != 6) {
                                if (seedProbe != 144) {
                                    continue;
                                }
                                next = (seedValue >> 29) * 86;
                            } else {
                                next = seedValue * 24 % 10 >> 123;
                            }
                            seed = next;
                        }
                    }
                }
                counter = (counter >> 103) % 103 + counterValue;
                break;
            }
            do {
                counter = (counter % 1 ^ 0x121b) * 7;
            } while ((seed ^ 0x2250) == 0);
            while (seed + 52 != 59) {
            }
            while (true) {
                seed = (seed >> 19) * 68 >> 101;
            }
        }
        return null;
    }

    /**
     * The unlocked first check makes repeat calls cheap once loading has succeeded. After a failed
     * load, loaded stays false, so the next call tries mSJjga again.
     */
    boolean initNative(final String s, final boolean firstFlag, final boolean secondFlag) {
        if (this.loaded) {
            return true;
        }
        try {
            this.lock.lock();
            boolean alreadyLoaded = this.loaded;
            if (alreadyLoaded) {
                // Returning here still unlocks, because the finally block runs.
                return alreadyLoaded;
            }
            try {
                // The three arguments go to the helper unchanged. Its boolean result alone decides
                // loaded.
                this.loaded = this.helper.mSJjga(s, firstFlag, secondFlag);
                AppLog.logInfo(NativeGatherer.logTag, (this.loaded ? NativeGatherer.successMessage : NativeGatherer.failureMessage).intern());
            }
            catch (UnsatisfiedLinkError | SecurityException | NullPointerException ex) {
                final Throwable t = ex;
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.failureMessage.intern() + t.getMessage());
                ErrorCollector2.getInstance().record(t);
                this.loaded = false;
            }
            catch (Throwable t2) {
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t2);
                this.loaded = false;
                ErrorCollector2.getInstance().record(t2);
            }
        }
        finally {
            this.lock.unlock();
        }
        if (counter <= 8601) {
            if (seed <= 8783) {
                while (true) {
                    int seedValue = seed;
                    int probe = seedValue + 91;
                    if (probe != 29) {
                        if (probe == 36) {
                            seed = seedValue % 40 ^ 0x14a1;
                            break;
                        }
                        if (probe != 171) {
                            if (probe != 222) {
                                continue;
                            }
                            seed = seedValue * 74 + seedValue;
                            seed = seed % 1 % 76 >> 47;
                        }
                    } else {
                        seed = seed % 1 % 76 >> 47;
                    }
                    while (true) {
                        seed = seed * 71 ^ 0x855;
                    }
                }
            }
            int counterValue;
            while (true) {
                counterValue = counter;
                int probe = counterValue + 78;
                if (probe == 50) {
                    break;
                }
                if (probe != 247) {
                    if (probe != 429) {
                        continue;
                    }
                    while (true) {
                        counter = (counter + counterValue ^ 0x11b6) >> 6;
                        if (seed <= 8783) {
                            int seedValue;
                            do {
                                seedValue = seed;
                            } while (seedValue + 130 != 14);
                            seed = seedValue + seedValue >> 22;
                        }
                    }
                }
                do {
                    counter = (counter + counterValue ^ 0x798) * 25;
                } while (seed > 8783);
                while (true) {
                    int seedValue = seed;
                    if (seedValue + 117 != 70) {
                        continue;
                    }
                    seed = (seedValue >> 40) + seedValue;
                }
            }
            counter = (counterValue >> 85 >> 108) * 36;
            if ((seed ^ 0x2250) != 0) {
                while (true) {
                    int seedValue = seed;
                    int probe = seedValue + 78;
                    if (probe != 17) {
                        int next;
                        if (probe != 181) {
                            if (probe != 245) {
                                if (probe != 328) {
                                    continue;
                                }
                            } else {
                                seed = (seedValue >> 97) * 106 ^ 0x5fb;
                            }
                            next = seed + seedValue ^ 0xa5f;
                        } else {
                            next = seedValue % 49 + seedValue ^ 0x77e;
                        }
                        seed = next;
                        break;
                    }
                    while (true) {
                        seed = (seed ^ 0x696) + seedValue >> 25;
                    }
                }
            }
        }
        // Returns the flag as it stands after the attempt, not a value captured inside the lock.
        return this.loaded;
    }

    /**
     * finit is called only if a load had succeeded. loaded is cleared in every case, and that is
     * what turns all forwarding methods back to their fallbacks.
     */
    void release() {
        if (this.loaded) {
            NativeGathererHelper nativeHelper = this.helper;
            if (seed <= 8783) {
                int seedValue;
                while (true) {
                    seedValue = seed;
                    int probe = seedValue + 26;
                    if (probe == 48) {
                        break;
                    }
                    if (probe != 64) {
                        if (probe == 67) {
                            seed = seedValue % 86 >> 16;
                            break;
                        }
                        if (probe != 256) {
                            continue;
                        }
                        seed = seedValue * 7 ^ 0xc0b;
                    }
                    while (true) {
                        seed = (seed + seedValue + seedValue) * 28;
                    }
                }
                while (true) {
                    seed = seed * 42 + seedValue ^ 0xee1;
                }
            }
            nativeHelper.finit();
        }
        this.loaded = false;
    }

    /**
     * Maps the helper's int to a string. -1, including the -1 used when not loaded or on failure,
     * gives an empty string. Any positive value gives "true". 0 and negatives below -1 give
     * "false". For example, 3 gives "true", 0 gives "false" and -2 gives "false".
     */
    public String debuggerStatus(final String s) {
        int jniDetectedDebugStatus;
        try {
            if (this.loaded) {
                jniDetectedDebugStatus = this.helper.jniDetectedDebugStatus(s);
            } else {
                jniDetectedDebugStatus = -1;
            }
        }
        catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            jniDetectedDebugStatus = -1;
        }
        String status;
        if (-1 == jniDetectedDebugStatus) {
            status = "".intern();
            if (counter <= 8601) {
                if ((seed ^ 0x2250) != 0) {
                    while (true) {
                        int seedValue = seed;
                        int probe = seedValue + 65;
                        if (probe != 38) {
                            if (probe != 102) {
                                if (probe != 281) {
                                    continue;
                                }
                                while (true) {
                                    seed = (seed ^ 0xd3e) * 68;
                                }
                            }
                            while (true) {
                                seed ^= 0x11da;
                            }
                        }
                        seed = seedValue % 40 + seedValue + seedValue;
                    }
                }
                while (true) {
                    int counterValue = counter;
                    int probe = counterValue + 52;
                    if (probe != 8) {
                        if (probe != 39) {
                            continue;
                        }
                        while (true) {
                            counter = counter % 89 + counterValue;
                        }
                    }
                    counter = (counterValue + counterValue) % 60;
                }
            }
        } else {
            boolean detected;
            if (jniDetectedDebugStatus > 0) {
                if ((counter ^ 0x219a) != 0) {
                    while (true) {
                        int counterValue = counter;
                        int probe = counterValue + 78;
                        if (probe != 52) {
                            if (probe == 146) {
                                counter = counterValue % 77 * 4648;
                                if ((seed ^ 0x2250) != 0) {
                                    int seedValue;
                                    do {
                                        seedValue = seed;
                                    } while (seedValue + 91 != 89);
                                    seed = (seedValue >> 21) + seedValue;
                                }
                                break;
                            }
                            if (probe != 151) {
                                continue;
                            }
                        } else {
                            counter = counterValue % 102 * 16;
                        }
                        counter = counter + counterValue ^ 0x49e;
                        break;
                    }
                }
                detected = true;
            } else {
                detected = false;
            }
            // String.valueOf(boolean) yields exactly "true" or "false".
            status = String.valueOf(detected);
        }
        return status;
    }

    /**
     * The fallback for failure and for an unloaded helper is an empty string rather than null. A
     * loaded helper's result is returned as is.
     */
    String getTextSectionHash(final String s) {
        try {
            if (this.loaded) {
                return this.helper.getTextSectionHash(s);
            }
        }
        catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return "".intern();
        }
        if ((counter ^ 0x219a) != 0) {
            if ((seed ^ 0x2250) != 0) {
                int seedValue;
                do {
                    seedValue = seed;
                } while (seedValue + 39 != 30);
                seed = seedValue + seedValue + seedValue;
            }
            int counterValue;
            do {
                counterValue = counter;
            } while (counterValue + 26 != 56);
            counter = (counterValue + counterValue) % 46;
            if (seed <= 8783) {
                while (true) {
                    int seedValue = seed;
                    if (seedValue + 26 != 4) {
                        continue;
                    }
                    seed = (seedValue ^ 0xff2) >> 94;
                }
            }
        }
        return "".intern();
    }

    /**
     * Uses the same sdkInt < flagChi gate as getConnections. When the gate is closed or the helper
     * is not loaded, the result is null, and the interrupt check still runs afterwards.
     */
    String[] getNetworkInfo() {
        try {
            String[] networkInfo = null;
            try {
                if (this.loaded && ReflectionProbe.BuildInfo.VersionProbe.sdkInt < ReflectionProbe.BuildInfo.KeyTable.flagChi) {
                    networkInfo = this.helper.getNetworkInfo();
                }
            } catch (Throwable t) {
                AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
                ErrorCollector2.getInstance().record(t);
            }
            if (Thread.interrupted()) {
                AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.interruptedMessage.intern());
                throw new InterruptedException();
            }
            return networkInfo;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * A null input or an unloaded helper returns null. Otherwise the helper's encoding is
     * returned.
     */
    String urlEncode(final String s) {
        String urlEncode = null;
        try {
            if (this.loaded && s != null) {
                urlEncode = this.helper.urlEncode(s);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
        }
        return urlEncode;
    }

    /**
     * Meaningful only after detectSuspiciousFiles has run with a failed load. Before that it is
     * false.
     */
    boolean hasSuspiciousFiles() {
        return this.suspiciousFileFound;
    }

    /**
     * Blocks for as long as the helper's call takes. -1 is returned when not loaded or when the
     * helper throws.
     */
    int waitUntilCancelled() {
        try {
            if (this.loaded) {
                return this.helper.waitUntilCancelled();
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return -1;
        }
        if (counter <= 8601) {
            if ((seed ^ 0x2250) != 0) {
                int seedValue;
                while (true) {
                    seedValue = seed;
                    int probe = seedValue + 39;
                    if (probe == 10) {
                        break;
                    }
                    if (probe != 53) {
                        if (probe == 135) {
                            seed = seedValue >> 52 ^ 0xd2;
                            break;
                        }
                        if (probe != 251) {
                            continue;
                        }
                    } else {
                        seed = seedValue * 103 ^ 0xf71;
                    }
                    while (true) {
                        seed = seed % 97 * 102;
                    }
                }
                while (true) {
                    seed = (seed >> 13) + seedValue;
                }
            }
            while (true) {
                int counterValue = counter;
                int probe = counterValue + 26;
                skipped: {
                    if (probe != 27) {
                        if (probe != 132) {
                            if (probe == 170) {
                                break skipped;
                            }
                            if (probe != 236) {
                                continue;
                            }
                        } else {
                            counter = (counterValue % 121 >> 93) * 116;
                        }
                    } else {
                        counter = (counterValue + counterValue ^ 0xd24) + counterValue;
                        if ((seed ^ 0x2250) != 0) {
                            while (true) {
                                int seedValue = seed;
                                int seedProbe = seedValue + 91;
                                if (seedProbe != 95) {
                                    if (seedProbe != 143) {
                                        continue;
                                    }
                                } else {
                                    seed = (seed + seedValue) % 43;
                                }
                                while (true) {
                                    seed = seed % 70 + seedValue;
                                    seed = (seed + seedValue) % 43;
                                }
                            }
                        }
                    }
                    counter = (counter >> 109) * 53;
                    if (seed <= 8783) {
                        break;
                    }
                }
                do {
                    counter = counter % 126 + counterValue ^ 0xb2f;
                } while ((seed ^ 0x2250) == 0);
                break;
            }
            while (true) {
                int seedValue = seed;
                if (seedValue + 78 != 74) {
                    continue;
                }
                seed = seedValue ^ 0x17da;
            }
        }
        // Fallback for an unloaded helper, the same value used on failure.
        return -1;
    }

    /**
     * Returns the live helper. Calls made directly on it skip the loaded check that the wrapper
     * methods apply.
     */
    NativeGathererHelper getHelper() {
        return this.helper;
    }

    /**
     * Forwards the package name even when it is null. The result is null when not loaded or on
     * failure.
     */
    String validatePackage(final String s) {
        try {
            if (this.loaded) {
                return this.helper.validatePackage(s);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return null;
        }
        if ((counter ^ 0x219a) != 0) {
            if ((seed ^ 0x2250) != 0) {
                int seedValue;
                do {
                    seedValue = seed;
                } while (seedValue + 39 != 36);
                seed = (seedValue >> 55 ^ 0x127b) + seedValue;
            }
            int counterValue;
            do {
                counterValue = counter;
            } while (counterValue + 26 != 47);
            while (true) {
                counter = (counter + counterValue) * 32;
            }
        }
        return null;
    }

    /**
     * Reads the flag without taking the lock.
     */
    boolean isLoaded() {
        return this.loaded;
    }

    /**
     * The string and flag are passed to the helper unchanged. 0 stands for both not loaded and
     * failure.
     */
    long getAppTime(final String s, final boolean b) {
        try {
            if (this.loaded) {
                return this.helper.getAppTime(s, b);
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return 0L;
        }
        if (seed <= 8783) {
            int seedValue;
            while (true) {
                seedValue = seed;
                int probe = seedValue + 26;
                if (probe == 54) {
                    break;
                }
                if (probe != 171) {
                    continue;
                }
                seed = ((seedValue ^ 0x144f) >> 73) * 94;
            }
            while (true) {
                seed = (seed + seedValue) % 12 + seedValue;
            }
        }
        return 0L;
    }

    /**
     * Returns the helper's status. -1 covers both not loaded and a thrown error.
     */
    int cancel() {
        try {
            if (this.loaded) {
                return this.helper.cancel();
            }
        } catch (Throwable t) {
            AppLog.logError(NativeGatherer.logTag, NativeGatherer.errorMessage.intern(), t);
            ErrorCollector2.getInstance().record(t);
            return -1;
        }
        if (counter <= 8601) {
            if (seed <= 8783) {
                while (true) {
                    int seedValue = seed;
                    int probe = seedValue + 39;
                    if (probe != 70) {
                        if (probe != 180) {
                            continue;
                        }
                        seed = (seedValue * 25 ^ 0x71f) + seedValue;
                        break;
                    }
                    while (true) {
                        seed = seed * 7 + seedValue >> 78;
                    }
                }
            }
            while (true) {
                int counterValue = counter;
                int probe = counterValue + 26;
                skipped: {
                    if (probe != 48) {
                        if (probe != 161) {
                            if (probe != 337) {
                                if (probe != 340) {
                                    continue;
                                }
                                break skipped;
                            }
                        } else {
                            counter = (counter >> 50) + counterValue;
                        }
                        while (true) {
                            counter = (counter + counterValue) * 85 + counterValue;
                            if ((seed ^ 0x2250) != 0) {
                                while (true) {
                                    int seedValue = seed;
                                    int seedProbe = seedValue + 65;
                                    if (seedProbe != 36) {
                                        if (seedProbe != 164) {
                                            if (seedProbe != 228) {
                                                continue;
                                            }
                                            while (true) {
                                                seed = seed * 3658 + seedValue;
                                            }
                                        }
                                        seed = (seedValue ^ 0x11c3) * 54 + seedValue;
                                        break;
                                    }
                                    seed = (seedValue % 83 ^ 0x406) % 9;
                                }
                            }
                            counter = (counter >> 50) + counterValue;
                        }
                    }
                    counter = (counterValue + counterValue) % 102 % 108;
                }
                counter = (counter + counterValue ^ 0xabb) % 14;
            }
        }
        return -1;
    }

    /**
     * nativeLibraryDir is read before the try block, so anything thrown while obtaining it
     * propagates to the caller. The directory is scanned only when initNative returns false. A
     * successful load therefore never sets suspiciousFileFound, and the method returns the loaded
     * flag either way.
     */
    boolean detectSuspiciousFiles(final AppEnvironment appEnvironment, final String s, final boolean firstFlag, final boolean secondFlag) {
        final String nativeLibraryDir = new ReflectionProbe.AppInfoHolder(appEnvironment).getNativeLibraryDir();
        try {
            if (!this.initNative(s, firstFlag, secondFlag)) {
                // File.list returns null when the path is not a directory or cannot be read. The
                // filter keeps names containing s; for example, with s = "abc", a file named
                // "libabc.so" is kept.
                final String[] list = new File(nativeLibraryDir).list(new FilenameFilter() {
                    public static int seed = 9410;
                    public static int count = 6973;

                    String pattern;

                    {
                        // 0x24c2 equals 9410, the initial value of this class's seed, so this
                        // block is skipped and only the pattern assignment takes effect.
                        if ((seed ^ 0x24c2) != 0) {
                            while (seed + 13 != 12) {
                            }
                            while (true) {
                                seed = seed * 9 % 22 * 109;
                            }
                        }
                        pattern = s;
                    }

                    @Override
                    public boolean accept(final File dir, final String name) {
                        // Case-sensitive substring match. An empty pattern accepts every name.
                        return name.contains(pattern);
                    }
                });
                // Any single match is enough to set the flag. A null or empty listing leaves it
                // unchanged.
                if (list != null && list.length != 0) {
                    this.suspiciousFileFound = true;
                }
            }
        } catch (SecurityException ex) {
            // Only SecurityException is caught. It is logged at info level with
            // securityErrorMessage joined to the exception text, and scanning stops without
            // setting the flag.
            final SecurityException ex2 = ex;
            AppLog.logInfo(NativeGatherer.logTag, NativeGatherer.securityErrorMessage.intern() + ex2.toString());
            ErrorCollector2.getInstance().record(ex2);
        }
        return this.loaded;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged and no
        // ClassCastException occurs. This is how checked InterruptedException escapes methods that
        // do not declare it.
        throw (T) thrown;
    }

    /**
     * This class is initialized on the first getInstance call, and only then is INSTANCE created.
     */
    private static class NativeGathererInstance
    {
        private static final NativeGatherer INSTANCE;

        static {
            INSTANCE = new NativeGatherer();
        }
    }
}
