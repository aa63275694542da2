/*
 * Finds a Firebase token API by reflection once, at class load, and then reads the token through
 * it. The static initializer takes its method names from initStrings, tries the instance-ID class
 * first and otherwise falls back to the messaging class plus three methods on a task class,
 * recording the choice in legacyApi. refreshToken must run before getToken can return anything: it
 * calls a static accessor, calls a second method on the returned instance and caches that result
 * in tokenValue. getToken either returns the cached value directly or, on the messaging path,
 * treats it as a task and checks it before reading a string from it.
 */
package app.prefs;

import com.lexisnexisrisk.threatmetrix.YBvUkc;

import java.lang.reflect.Method;

/**
 * Reflection bridge that reads the Firebase token either through the instance-ID API or, when
 * that is not present, through the messaging API and its asynchronous task.
 */
class FirebaseTokenBridge {

    private FirebaseTokenBridge() {
        // utility class: do not instantiate
    }

    private static final String LOG_TAG = AppLog.tagFor(FirebaseTokenBridge.class);
    public static int flowState = 3916;
    private static final Method instanceIdMethod;
    private static final Method enabledMethod;
    static String enabledMethodName;
    private static Method tokenMethod;
    static String messagingTokenMethod;
    private static Method taskResultMethod;
    private static Method taskSuccessMethod;
    static String taskSuccessMethodName;
    static String taskMethodName;
    static String taskResultMethodName;
    private static boolean legacyApi;
    private static Object tokenValue;
    public static int spinState = 9633;
    static String logPrefix;
    static String failureMessage;
    static String unavailableMessage;
    static String fallbackMessage;
    static String tokenLogPrefix;

    static {
        // Must run first: every lookup below interns a name set there, and an unset name would
        // throw NullPointerException during class initialization.
        initStrings(false);
        Class firebaseInstanceClass =
                ReflectKt.findClass(ReflectKt.LookupTarget.FIREBASE_INSTANCE_ID);
        Class firebaseMessagingClass =
                ReflectKt.findClass(ReflectKt.LookupTarget.FIREBASE_MESSAGING);
        Class taskClass =
                ReflectKt.findClass(ReflectKt.LookupTarget.TASK);
        Method instanceMethod =
                ReflectKt.findMethod(firebaseInstanceClass, messagingTokenMethod.intern());
        Method tokenGetter =
                ReflectKt.findMethod(firebaseInstanceClass, enabledMethodName.intern());
        // Finding both methods on the instance-ID class selects the direct path, which needs no
        // task methods, so those stay null.
        if (instanceMethod != null && tokenGetter != null) {
            legacyApi = true;
            taskResultMethod = null;
            taskSuccessMethod = null;
            tokenMethod = null;
        } else {
            // Fall back to the messaging API, whose token arrives through a task object.
            instanceMethod = ReflectKt.findMethod(firebaseMessagingClass, messagingTokenMethod.intern());
            tokenGetter = ReflectKt.findMethod(firebaseMessagingClass, enabledMethodName.intern());
            taskResultMethod = ReflectKt.findMethod(taskClass, taskResultMethodName.intern());
            taskSuccessMethod = ReflectKt.findMethod(taskClass, taskSuccessMethodName.intern());
            tokenMethod = ReflectKt.findMethod(taskClass, taskMethodName.intern());
            legacyApi = false;
        }
        // Assigned once from whichever branch ran, so these fields hold either the instance-ID or
        // the messaging methods, and either may be null if its lookup failed.
        instanceIdMethod = instanceMethod;
        enabledMethod = tokenGetter;
    }

    /**
     * On the direct path only the two lookup methods matter; the messaging path also requires
     * tokenMethod and taskResultMethod, otherwise the result is false.
     */
    static boolean isAvailable() {
        boolean legacyDetected = instanceIdMethod != null && enabledMethod != null;
        if (legacyApi) {
            return legacyDetected;
        }
        boolean newApiDetected = legacyDetected && tokenMethod != null && taskResultMethod != null;
        if (newApiDetected) {
            return true;
        }
        return false;
    }

    static String getToken() {
        // Stays null until refreshToken stores a value, which includes every case where
        // refreshToken found nothing available.
        if (tokenValue == null) {
            return null;
        }
        if (legacyApi) {
            AppLog.NoOpLog.logVerbose(
                    LOG_TAG, logPrefix.intern() + tokenValue);
            // On the direct path the cached object is the token itself, and anything other than a
            // String yields null.
            Object candidate = tokenValue;
            if (candidate instanceof String) {
                return (String) candidate;
            }
            return null;
        }
        Object taskResult = ReflectKt.invokeMethod(tokenValue, taskResultMethod);
        Object taskSuccess = ReflectKt.invokeMethod(tokenValue, taskSuccessMethod);
        // Both task calls must return a Boolean and neither may be FALSE, so both must be TRUE
        // before the string is read; for example, TRUE and FALSE logs fallbackMessage and returns
        // null, while a non-Boolean answer logs unavailableMessage.
        if (taskResult instanceof Boolean
                && taskSuccess instanceof Boolean) {
            if (!Boolean.FALSE.equals(taskResult)
                    && !Boolean.FALSE.equals(taskSuccess)) {
                Object result = ReflectKt.invokeMethod(tokenValue, tokenMethod);
                // A non-String result, including null, logs failureMessage and returns null.
                if (result instanceof String) {
                    String resultStr = (String) result;
                    AppLog.NoOpLog.logVerbose(
                            LOG_TAG, tokenLogPrefix.intern() + result);
                    return resultStr;
                } else {
                    AppLog.NoOpLog.logVerbose(
                            LOG_TAG, failureMessage.intern());
                    return null;
                }
            }
            AppLog.NoOpLog.logVerbose(
                    LOG_TAG, fallbackMessage.intern());
            return null;
        }
        AppLog.NoOpLog.logVerbose(
                LOG_TAG, unavailableMessage.intern());
        return null;
    }

    /**
     * Sets every message and method name from fixed arguments; the parameter is never read.
     */
    static void initStrings(boolean launchConsumer) {
        String obfuscated;
        obfuscated = "";
        logPrefix = YBvUkc.TRcVXj(obfuscated, (Constants2.logPrefixKey >>> 16 & 0xFFFF) ^ 0x40da);
        failureMessage = YBvUkc.NXZzvb(obfuscated, (Constants2.failureMessageKey >>> 16 & 0xFFFF) ^ 0xa97c);
        unavailableMessage =
                YBvUkc.uwTqVV(obfuscated, 0);
        fallbackMessage = YBvUkc.xXYjpf(obfuscated, 632);
        tokenLogPrefix =
                YBvUkc.TRcVXj(obfuscated, (Constants2.tokenLogPrefixKey & 0xFFFF) ^ 0xcaea);
        messagingTokenMethod = YBvUkc.NXZzvb(obfuscated, (Constants2.messagingTokenMethodKey >>> 16 & 0xFFFF) ^ 0x568f);
        taskMethodName =
                YBvUkc.uwTqVV(obfuscated, (Constants2.taskMethodNameKey >>> 16 & 0xFFFF) ^ 0xc167);
        enabledMethodName =
                YBvUkc.xXYjpf(obfuscated, (Constants2.enabledMethodNameKey & 0xFFFF) ^ 0x22ae);
        taskResultMethodName = YBvUkc.TRcVXj(obfuscated, (Constants2.taskResultMethodNameKey & 0xFFFF) ^ 0xade9);
        taskSuccessMethodName =
                YBvUkc.NXZzvb(obfuscated, (Constants2.taskSuccessMethodNameKey & 0xFFFF) ^ 0xb634);
    }

    static void refreshToken() {
        if (isAvailable()) {
            // A null receiver invokes the first method as a static accessor.
            Object fetched = ReflectKt.invokeMethod(null, instanceIdMethod);
            // When the accessor yields null, tokenValue keeps what it held before, so an earlier
            // token survives a failed refresh.
            if (fetched != null) {
                tokenValue = ReflectKt.invokeMethod(fetched, enabledMethod);
            }
        }
    }
}
