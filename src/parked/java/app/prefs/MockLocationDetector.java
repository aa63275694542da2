package app.prefs;

import android.location.Location;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.lang.reflect.Method;

/**
 * Reads flag and accuracy values from a {@link Location} through methods
 * looked up by reflection, with names decoded when the class loads.
 */
class MockLocationDetector extends ReflectKt {

    private static String logTag;
    static String logMessage;
    static String mockFlagMethodName;
    static String mockCheckMethodName;
    static String accuracyFlagMethodName;
    static String accuracyValueMethodName;

    private static final Method mockFlagMethod;
    private static final Method mockCheckMethod;
    private static final Method accuracyFlagMethod;
    private static final Method accuracyValueMethod;

    // State values, not read in this class.
    public static int checkState = 1949;
    public static int guardState = 2819;

    static {
        initStrings(false);
        logTag = AppLog.tagFor(MockLocationDetector.class);
        mockFlagMethod     = ReflectKt.findMethod(Location.class, mockFlagMethodName.intern());
        mockCheckMethod    = ReflectKt.findMethod(Location.class, mockCheckMethodName.intern(), new Class[0]);
        accuracyFlagMethod = ReflectKt.findMethod(Location.class, accuracyFlagMethodName.intern());
        accuracyValueMethod = ReflectKt.findMethod(Location.class, accuracyValueMethodName.intern());
    }

    /**
     * Returns the value of the accuracy accessor if the flag accessor reports
     * {@code true}, otherwise {@code null}.
     */
    static Float getAccuracyIfValid(Location location) {
        if (location == null) return null;
        Boolean hasAccuracy = (Boolean) ReflectKt.invokeMethod(location, accuracyFlagMethod);
        if (hasAccuracy != null && hasAccuracy.booleanValue()) {
            return (Float) ReflectKt.invokeMethod(location, accuracyValueMethod);
        }
        return null;
    }

    /**
     * Returns {@code true} if either of the two flag accessors reports
     * {@code true}. Logs and returns {@code false} for a null location.
     */
    static boolean isMockLocation(Location location) {
        if (location == null) {
            AppLog.warnWithPrefix(logTag, logMessage.intern());
            return false;
        }
        Boolean mockFlag  = (Boolean) ReflectKt.invokeMethod(location, mockFlagMethod);
        Boolean mockCheck = (Boolean) ReflectKt.invokeMethod(location, mockCheckMethod);
        boolean mockCheckValue  = mockCheck != null && mockCheck.booleanValue();
        boolean mockFlagValue   = mockFlag  != null && mockFlag.booleanValue();
        if (mockCheckValue || mockFlagValue) {
            return true;
        }
        return false;
    }

    static void initStrings(boolean forceInit) {
        logMessage = YBvUkc.xXYjpf("", Constants2.logMessageSeed & 0xffff ^ 0x227e);
        accuracyValueMethodName = YBvUkc.TRcVXj("", Constants2.accuracyValueSeed >>> 16 & 0xffff ^ 0x9bcf);
        accuracyFlagMethodName = YBvUkc.NXZzvb("", 316);
        mockFlagMethodName = YBvUkc.uwTqVV("", Constants2.mockFlagSeed >>> 16 & 0xffff ^ 0x7222);
        mockCheckMethodName = YBvUkc.xXYjpf("", Constants2.mockCheckSeed & 0xffff ^ 0x716f);
    }

}
